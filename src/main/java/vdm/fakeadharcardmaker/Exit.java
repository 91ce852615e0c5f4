/*
 * Shows a confirm-exit screen with a grid of promoted apps, taken from Splash.gridApps or, when
 * that list is empty, from Splash.loadAppList for Splash.gridListKey. Tapping a tile opens that
 * item's link with ACTION_VIEW. The yes button calls finishAffinity, sends an "ACTION_CLOSE"
 * broadcast and finishes; the no button only sends the broadcast and finishes. The star opens
 * AppConfig.creatorName as a link when AppConfig.isOnline reports a connection. AdListAdapter
 * binds each AppItem's name and Picasso-loaded icon to a row view.
 */
package vdm.fakeadharcardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppConfig;
import unnamed.AppItem;

public class Exit extends Activity {
	ImageView noButton;
	ImageView yesButton;
	ImageView exitIcon;
	LinearLayout exitLayout;
	private ImageView starImage;
	GridView appGrid;
	AdListAdapter adapter;

	/**
	 * With no call to super, the activity stays put, so only the yes and no buttons close it.
	 */
	@Override
	public void onBackPressed() {

		// Back is ignored on the exit screen
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		yesButton = findViewById(R.id.btnyes);
		noButton = findViewById(R.id.btnno);
		exitIcon = findViewById(R.id.iv_exit);
		starImage = findViewById(R.id.imgstar);

		exitLayout = findViewById(R.id.ll_exit);

		appGrid = findViewById(R.id.gridView1);
		// Any exception here, such as a null Splash.gridApps, is swallowed and leaves the grid
		// with no adapter.
		try {
			if (Splash.gridApps.size() >= 1) {

				// The adapter keeps this same list object, so the shuffle below also reorders what
				// the grid shows, and click positions still match the displayed tiles.
				adapter = new AdListAdapter(Exit.this, Splash.gridApps);
				appGrid.setAdapter(adapter);

				Collections.shuffle(Splash.gridApps);
			} else {
				// When neither list has entries, no adapter is set and adapter stays null; the
				// grid then has no tiles to click.
				if (Splash.loadAppList(getApplicationContext(),
						Splash.gridListKey) != null
						&& Splash.loadAppList(getApplicationContext(),
								Splash.gridListKey).size() > 0) {
					adapter = new AdListAdapter(
							Exit.this,
							Splash.loadAppList(getApplicationContext(),
									Splash.gridListKey));
					appGrid.setAdapter(adapter);

					
				}
			}

		} catch (Exception e) {
		}

		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Clicks resolve against the list that fed the adapter. An unparsable link is
				// swallowed.
				try {
					// getItem returns only the position, so the AppItem is read straight from the
					// adapter's list.
					Uri uri = Uri.parse(adapter.items.get(position).getLink());
					Intent go = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(go);
				} catch (Exception e) {
				}

			}

		});

		yesButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					// NewApi is suppressed because finishAffinity needs API level 16; it finishes
					// this activity and those below it in the task with the same affinity, before
					// the broadcast and finish run.
					finishAffinity();

					sendBroadcast(new Intent("ACTION_CLOSE"));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					sendBroadcast(new Intent("ACTION_CLOSE"));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		starImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing handler for the link gets a toast; any other failure, such as a null
				// creatorName, is swallowed.
				if (AppConfig.isOnline(Exit.this)) {
					try {
						Uri uri = Uri.parse(AppConfig.creatorName);
						Intent go = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(go);
						} catch (ActivityNotFoundException anfe) {
							// show message unable to find market app
							Toast.makeText(getApplicationContext(),
									" unable to find market app",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Conection Available",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	public static class AdListAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<AppItem> items;

		public AdListAdapter(Context context, ArrayList<AppItem> objects) {
			this.context = context;
			items = objects;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the AppItem, so callers must index items themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// The holder is made once per inflated row and kept as its tag, so a recycled row
				// gets its own holder back.
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.splash_adview_listitem,
						null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.icon = convertView.findViewById(R.id.appicon);
			holder.name = convertView.findViewById(R.id.appname);

			holder.name.setText(items.get(position).getName());

			// Picasso loads asynchronously and cancels any earlier request on the same ImageView,
			// so a recycled row shows only its newest icon.
			Picasso.with(context).load(items.get(position).getIcon())
					.into(holder.icon);

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView name;

			private ViewHolder() {
			}
		}
	}

}
