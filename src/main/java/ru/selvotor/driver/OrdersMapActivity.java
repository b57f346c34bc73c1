/*
 * Shows open orders as clustered markers on a Google map and keeps the set current as the driver
 * moves. setUpClusterer prepares the map, starts GPS and network location updates and places the
 * camera on a last known fix. The first fix in onLocationChanged stores the position in coor and
 * DataProvider.cur_pos, loads orders through addItems and starts a 30 s refresh loop on
 * timerHandler. Tapping a marker checks the order's status through API before opening
 * OrderActivity. mClusterManager must exist before addItems runs, and or_list and the DataProvider
 * singleton carry the order list to other screens.
 */
package ru.selvotor.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrdersMapActivity extends Activity implements LocationListener,
		View.OnClickListener, IEventListener, View.OnFocusChangeListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		GoogleMap.OnMarkerClickListener {

	public Activity cur_activity = this;
	private GoogleMap mMap;
	private ClusterManager<MyItem> mClusterManager;
	/**
	 * Lets the anonymous click listener start activities and build an API without qualifying the
	 * outer class.
	 */
	public final Context con = this;
	/**
	 * Position used to request orders; addItems reads it, and onLocationChanged and the refresh
	 * loop write it.
	 */
	public LatLng coor;
	/**
	 * Orders from the latest load; each marker's position field is an index into this list.
	 */
	public List<Order> or_list;
	private static final int CONTENT_VIEW_ID = 10101010;
	private Fragment cur_frag;
	private MyItem selected_item;
	private LocationManager locationManager;
	/**
	 * Main-thread handler that runs the refresh loop; onDestroy clears it.
	 */
	private final Handler timerHandler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		API api = new API(OrdersMapActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_map);
		// An optional message passed by the starting screen is shown once before the map is set
		// up.
		String alert = getIntent().getStringExtra("alert");
		if (alert != null && alert.length() > 0) {
			api.showAlert(alert);
		}
		setUpClusterer();
		String provider = Settings.Secure.getString(
				getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		// The setting holds the enabled location providers as a comma-separated list, so an empty
		// value means none is on.
		if (TextUtils.isEmpty(provider)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("GPS выключен");
			builder.setMessage("Пожалуйста, включите GPS, иначе мы не гарантируем корректную работу приложения.");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
						}
					});
			Dialog alertDialog = builder.create();
			// The dialog cannot be dismissed by tapping outside it; its only button opens the
			// system location settings.
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		}
	}

	public void onBackPressed() {
		// Back first closes an open fragment, then hides the menu, and only then ends the app.
		if (cur_frag != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.remove(cur_frag);
			ft.commit();
		} else {
			MenuFragment menu = (MenuFragment) getFragmentManager()
					.findFragmentById(R.id.menu_fragment);
			if (menu.visible) {

				menu.hideMenu();
			} else {

				// Killing the process also stops the repeating refresh.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * Fetches the map from its fragment once and caches it; it stays null while the map cannot be
	 * created, so callers must check.
	 */
	private GoogleMap getMap() {
		if (mMap == null) {
			mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
					.getMap();
			if (mMap != null) {

			}
		}
		return mMap;
	}

	private void setUpClusterer() {

		// Without a map (no Play services) the screen stays empty: nothing below can run.
		if (getMap() == null) return;
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.setMyLocationEnabled(true);
		mMap.getUiSettings().setMyLocationButtonEnabled(true);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
		}
		try {
			locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception e) {
		}
		// Register the listener with the Location Manager to receive location
		// updates
		try {
			// Each request is guarded: a device may lack either provider.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0, OrdersMapActivity.this);
		} catch (Exception e) {
		}
		try {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0, OrdersMapActivity.this);
		} catch (Exception e) {
		}
		DataProvider dp = DataProvider.getInstance();
		final Location myLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// If both fixes exist, the camera ends on the network fix at zoom 18, but cur_pos keeps
		// the GPS fix because the network value is only used when cur_pos is still null.
		if (myLocation != null) {
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(),
					myLocation.getLongitude()), 18));
			dp.cur_pos=new LatLng(myLocation.getLatitude(),
					myLocation.getLongitude());
		}
		
		final Location myLocation2 = locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		if (myLocation2 != null) {
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					myLocation2.getLatitude(), myLocation2.getLongitude()), 18));
			if (dp.cur_pos==null) dp.cur_pos=new LatLng(
					myLocation2.getLatitude(), myLocation2.getLongitude());
		}
		// The cluster manager is registered below for camera changes, so it re-clusters on zoom,
		// and for marker taps, which reach the item listener.
		mClusterManager = new ClusterManager<MyItem>(this, getMap());
		mClusterManager
				.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
					@Override
					public boolean onClusterItemClick(MyItem item) {
						selected_item = item;
						System.out.println(selected_item.order_id);
						DataProvider dp = DataProvider.getInstance();
						// The current list is put in the shared singleton before the order screen
						// starts.
						dp.or_list = or_list;
						Intent i = new Intent(con, OrderActivity.class);
						i.putExtra("order_id", selected_item.order_id);
						API api = new API(con);
						int state = api.OrderStatus( selected_item.order_id);
						// Only status 3 opens the order screen; any other value shows the "no
						// longer active" alert.
						switch (state) {
							case 3 :
									con.startActivity(i);
								break;
						
							default:
							api.showAlert( "Извините, данная заявка уже не активна");
								break;
						}
						
						return false;
					}
				});
		getMap().setOnCameraChangeListener(mClusterManager);
		getMap().setOnMarkerClickListener(mClusterManager);

	}

	/**
	 * Resolves a city from coor, gets its id, and requests that city's orders near coor, then
	 * rebuilds every marker from the result.
	 */
	private void addItems() {

		DataProvider dp = DataProvider.getInstance();

		API api = new API(OrdersMapActivity.this);
		or_list = api.getOrderList(api.getCityId(api.getCityFromPoint(coor)),
				coor);
		// Clearing both the map and the manager drops the previous load's markers before the new
		// ones are added.
		getMap().clear();
		mClusterManager.clearItems();

		mClusterManager.setRenderer(new OwnIconRendered(getApplicationContext(),
				getMap(), mClusterManager));
		dp.or_list = or_list;
		for (int i = 0; i < or_list.size(); i++) {
			// Orders without a pickup location get no marker, but position still takes the loop
			// index i, so it stays a valid index into or_list.
			if (or_list.get(i).A_loc != null) {
				// Type 1 (marker_1) when a destination is set, type 2 (marker_2) when targetB is
				// empty.
				int type = 1;
				if (TextUtils.isEmpty(or_list.get(i).targetB))
					type = 2;
				MyItem offsetItem = new MyItem(
						or_list.get(i).A_loc.latitude,
						or_list.get(i).A_loc.longitude, type);

				offsetItem.order_id = or_list.get(i).order_id;
				offsetItem.position = i;
				mClusterManager.addItem(offsetItem);
			}
		}
		// Nothing is drawn until cluster() runs over the added items.
		mClusterManager.cluster();
	}

	/**
	 * Stops the repeating refresh and the location updates, so the closed screen is not kept.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timerHandler.removeCallbacksAndMessages(null);
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTouch() {

	}

	@Override
	public void onStopTouching() {

	}

	/**
	 * Cluster item for one order, holding its map position, order id, list index and ready-made
	 * marker options with its icon.
	 */
	private class MyItem implements ClusterItem {
		private final LatLng mPosition;
		MarkerOptions marker;
		public int position;
		public int order_id;

		public MyItem(double lat, double lng, int type) {
			Bitmap bm = null;
			if (type == 1) {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.marker_1);
			} else {
				bm = BitmapFactory.decodeResource(getResources(),
						R.drawable.marker_2);
			}
			// Integer division shrinks the icon to a sixth; a 120 by 180 bitmap becomes 20 by 30.
			final Bitmap small_icon = Bitmap.createScaledBitmap(bm,
					bm.getWidth() / 6, bm.getHeight() / 6, false);

			mPosition = new LatLng(lat, lng);
			setMarker((new MarkerOptions()
					.position(new LatLng(lat, lng))
					.title("")
					.icon(BitmapDescriptorFactory.fromBitmap(small_icon))));
		}

		@Override
		public LatLng getPosition() {
			return mPosition;
		}

		public MarkerOptions getMarker() {
			return marker;
		}

		public void setMarker(MarkerOptions marker) {
			this.marker = marker;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Draws single orders with the item's own icon instead of the default marker; groups keep the
	 * default cluster look.
	 */
	public class OwnIconRendered extends DefaultClusterRenderer<MyItem> {

		public OwnIconRendered(Context context, GoogleMap map,
				ClusterManager<MyItem> clusterManager) {
			super(context, map, clusterManager);
		}

		@Override
		protected void onBeforeClusterItemRendered(MyItem item,
				MarkerOptions markerOptions) {
			// The icon comes from the options built in the MyItem constructor, so getMarker() is
			// set for every item created there.
			markerOptions.icon(item.getMarker().getIcon());

		}
		
	

	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {

			final Location myLocation = location;
			if (myLocation != null) {
				// Unregistering turns the first fix into a one-time start; after it the refresh
				// loop tracks position.
				locationManager.removeUpdates(OrdersMapActivity.this);
				double lat = myLocation.getLatitude();
				double longi = myLocation.getLongitude();
				LatLng ll = new LatLng(lat, longi);
				coor = ll;
				DataProvider dp = DataProvider.getInstance();
				dp.cur_pos = ll;
				addItems();
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 18));
			}

			final DataProvider dp = DataProvider.getInstance();

			final Runnable timerRunnable = new Runnable() {

				@Override
				public void run() {
					// The loop reads the map's my-location layer, enabled in setUpClusterer; when
					// it has no fix, coor keeps its last value and orders reload at the old spot.
					Location mapLocation = mMap.getMyLocation();
					if (mapLocation != null) {
						double lat = mapLocation.getLatitude();
						double longi = mapLocation.getLongitude();
						LatLng ll = new LatLng(lat, longi);
						coor = ll;
						dp.cur_pos = ll;
					}
					addItems();
					// The runnable reposts itself every 30000 ms (30 s) until onDestroy removes it.
					timerHandler.postDelayed(this, 30000);
				}

			};
			// Running the loop directly loads once now and schedules the next load 30 s later.
			timerRunnable.run();

		}

	}

	/**
	 * A Timer fires at once and then every 30000 ms, each time posting to the UI thread to start a
	 * RemapOrders task.
	 */
	public void callAsynchronousTask() {
		final Handler handler = new Handler();
		Timer timer = new Timer();
		final Activity activity = this;

		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							RemapOrders performBackgroundTask = new RemapOrders();
							performBackgroundTask.execute();
						} catch (Exception e) {

						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 0, 30000);
	}

	/**
	 * Runs addItems from doInBackground; the pre and post hooks only call the superclass.
	 */
	class RemapOrders extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			addItems();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Map marker taps go to mClusterManager, registered in setUpClusterer, so this listener is not
	 * what the map calls.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

}
