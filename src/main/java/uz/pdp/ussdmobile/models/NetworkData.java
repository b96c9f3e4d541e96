package uz.pdp.ussdmobile.models;

// An internet packages category: a tab, as a services category is
public class NetworkData extends ServiceData {
}
