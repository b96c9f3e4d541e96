// Stand-in for Firebase's DatabaseError: see FirebaseDatabase. The local document never fails.
package com.google.firebase.database;

public class DatabaseError {
}
