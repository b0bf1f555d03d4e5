// Stand-in for the X library's AdapterView: a view that takes an adapter.
package com.luki.x.inject.content;

import android.widget.Adapter;

public interface AdapterView<T extends Adapter> {
    void setAdapter(T adapter);
}
