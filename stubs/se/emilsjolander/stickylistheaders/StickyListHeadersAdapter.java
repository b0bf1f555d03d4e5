// Stand-in for StickyListHeaders' adapter interface: a list adapter that also gives each row's section header.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    /** The header of the section position belongs to; convertView is a header view to reuse. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Rows with the same id next to each other share one header. */
    long getHeaderId(int position);
}
