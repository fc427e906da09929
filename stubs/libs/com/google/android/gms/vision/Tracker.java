// Stand-in for Mobile Vision's Tracker: told once about each new item.
package com.google.android.gms.vision;

public class Tracker<T> {

    public void onNewItem(int id, T item) {}
}
