package unnamed;

import android.content.Context;

import java.util.ArrayList;

import vdm.fakeadharcardmaker.Exit;

/**
 * The splash grid's adapter: the same cells as the exit screen's grid.
 */
public class AppGridAdapter extends Exit.AdListAdapter {
    public AppGridAdapter(Context context, ArrayList<AppItem> items) {
        super(context, items);
    }
}
