/*
 * Hosts the app's main screen: a navigation drawer whose rows open web pages, other activities or
 * the images fragment, plus a one-time prompt for push notifications. onCreate finds the views,
 * fills the drawer list in a fixed order that defines each row's position, wires the drawer, shows
 * the images fragment on first start, then runs the notification prompt. Drawer clicks go through
 * SlideMenuClickListener to displayView, while the reload button, the refresh action and first
 * launch go through onNavigationDrawerItemSelected. Registration state lives in the "GCM" and
 * "chooseNo" SharedPreferences files: an account picked in onActivityResult starts a Firebase
 * token fetch, the token goes to the backend, and on success it is stored with the app version.
 */
package com.solverix;

import App_Fragments.Images_Fragment;

import Nav.NavDrawerItem;
import Nav.NavDrawerListAdapter;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.muddzdev.styleabletoast.StyleableToast;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;
import java.util.ArrayList;

import notif.Api_web;
import notif.DatabaseHandler;
import notif.GCM_Config;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	LayoutInflater inflater;

	/**
	 * Key in the "GCM" preferences for the versionCode saved with the token; getRegistrationId
	 * compares it with the running version to drop a token saved by an older build.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Request code passed to the Play services error dialog in checkPlayServices.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	MyApp application;

	/**
	 * sp is the "GCM" preferences file read in init_Notif; storeNo is the "chooseNo" file whose
	 * "isNo" value of "yes" stops the notification prompt from appearing again.
	 */
	SharedPreferences sp, storeNo;
	public static final String IS_REG = "is_registered";
	/**
	 * Filled only by the Firebase completion callback in registerInBackground, then read by
	 * sendRegistrationIdToBackend and checked in onActivityResult.
	 */
	private String regId;
	public static final String PROPERTY_REG_ID = "registration_id";
	private RequestParams params;
	/**
	 * Progress dialog created in onActivityResult and cancelled by the registration callbacks, so
	 * it must be assigned before registerInBackground runs.
	 */
	private ProgressDialog dialog;
	private static final int REQUEST_CODE_EMAIL = 11;
	public static String REG_EMAIL = "user_email";
	DatabaseHandler db;
	private ActionBarDrawerToggle mDrawerToggle;
	private NavDrawerListAdapter adapter;
	private CharSequence mDrawerTitle;
	private ListView mDrawerList;
	private ArrayList<NavDrawerItem> navDrawerItems;
	FragmentManager fragmentManager;
	RelativeLayout RelativeLayout_Slide;
	ImageView ImageView_menu, ImageView_reload;
	OSNotificationOpenResult result;
	boolean is_app_init;

	/**
	 * Returns true only when there is an active network and it reports itself connected; with no
	 * active network getActiveNetworkInfo gives null and the result is false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/**
	 * Uses reflection to set ViewConfiguration's sHasPermanentMenuKey to false on the current
	 * configuration, so the action bar behaves as if the device had no hardware menu key and shows
	 * its overflow button. Any reflection failure, such as the field not existing on a platform
	 * version, is caught and only printed, leaving the menu behaviour unchanged.
	 */
	private void getOverflowMenu() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the running app's versionCode; a lookup of the app's own package cannot normally fail,
	 * so the checked exception is rethrown unchecked instead of being handled.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Returns the email saved by a successful backend registration, or an empty string when none
	 * has been saved.
	 */
	public static String getRegistrationEmail(Context context) {
		return context.getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(REG_EMAIL, "");
	}

	/**
	 * Titles looked up by drawer position in onNavigationDrawerItemSelected; only index 3 is ever
	 * read, and it is passed to setTitle.
	 */
	private String[] navMenuTitles = {
			"عن التطبيق",
			"سياسة الخصوصية",

			"البحث داخل الموقع",
			"شارك واحتسب",
			"وقت الدعوة",
			"أذكار الصباح والمساء",
			"اعدادات خلفية الشاشة",
			"اتصل بنا",
			"أقسام الموقع",
			"بطاقات",
			"ورقات",
			"لوحات ولافتات",
			"كتب",
			"ملفات فيديو",
			"اسطوانات",
			"خدماتنا",
			"خريطة الموقع",
			"جديد الموقع",
			"تنزيل المحتوى النصي", "المجموعة البريدية",
			"السفير الدعوي",
			"شارك معنا", "سهم البطاقة", "تابعونا",
			"فيس بوك",
			"تويتر",
			"يوتيوب",
			"بنترست",
			"انستجرام"
	};

	private static final String TAG = "GCM";

	/**
	 * Looks up the views and creates the empty drawer item list; it must run before the list is
	 * filled, before NavInit and before Onclick, since all of them use these fields.
	 */
	private void init() {
		fragmentManager = getSupportFragmentManager();
		RelativeLayout_Slide = (RelativeLayout) findViewById(R.id.RelativeLayout_Slide);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		ImageView_reload = (ImageView) findViewById(R.id.ImageView_reload);
		ImageView_menu = (ImageView) findViewById(R.id.ImageView_menu);

	}
	/**
	 * Attaches the toolbar image buttons; it reads ImageView_reload and ImageView_menu, so it has
	 * to come after init.
	 */
	void Onclick(){
		ImageView_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reload rebuilds position 3, the only position that creates a fragment.
				onNavigationDrawerItemSelected(3);
			}
		});
		ImageView_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu button toggles the drawer panel RelativeLayout_Slide, the same toggle
				// used for the home action in onOptionsItemSelected.
				if (mDrawerLayout.isDrawerOpen(RelativeLayout_Slide))
					mDrawerLayout.closeDrawer(RelativeLayout_Slide);
				else
					mDrawerLayout.openDrawer(RelativeLayout_Slide);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Above API level 9 this lifts every StrictMode thread check on the calling thread, so
		// disk or network work done on the main thread is not reported or blocked.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// init, then the list fill, then NavInit must keep this order: NavInit hands
		// navDrawerItems to the adapter and uses mDrawerLayout, both set up by init.
		init();

		getOverflowMenu();

		// Add order fixes each row's position: for example Nav_item_3 is added fourth, so it sits
		// at position 3, the position onNavigationDrawerItemSelected turns into the images
		// fragment. Rows with icon 0 (Nav_item_7, Nav_item_14, Nav_item_21) are the section
		// headers handled without an action in displayView.
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_1,R.drawable.ic_menu_019));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_30,R.drawable.privacy));

		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_2,R.drawable.ic_menu_search_site));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_3,R.drawable.ic_menu_1));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_32,R.drawable.dorar));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_0,R.drawable.ic_dawa));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_4,R.drawable.ic_azkar));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_6,R.drawable.ic_menu_call));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_7,0));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_8,R.drawable.ic_menu_001));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_9,R.drawable.ic_menu_002));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_31,R.drawable.slasel));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_10,R.drawable.ic_menu_003));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_11,R.drawable.ic_menu_004));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_12,R.drawable.ic_menu_005));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_29,R.drawable.apps));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_13,R.drawable.ic_menu_006));

		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_14,0));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_34,R.drawable.sitemap));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_15,R.drawable.ic_menu_013));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_17,R.drawable.ic_menu_015));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_18,R.drawable.ic_menu_016));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_19,R.drawable.ic_menu_017));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_28,R.drawable.afkar));

		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_21,0));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_22,R.drawable.ic_menu_008));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_23,R.drawable.ic_menu_009));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_24,R.drawable.ic_menu_010));

		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_26,R.drawable.ic_menu_012));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_27,R.drawable.ic_menu_telegram));
		navDrawerItems.add(new NavDrawerItem(this,R.string.Nav_item_33,R.drawable.pinterest));
		// Setting the nav drawer list adapter

		NavInit();

		// Only on a fresh start; after a recreation the FragmentManager restores the previous
		// fragment itself, and replacing it here would create a second instance.
		if (savedInstanceState == null) {
			onNavigationDrawerItemSelected(3);
		}
		// The notification prompt comes after the first fragment is shown, so its dialog appears
		// over the main content.
		init_Notif();
		Onclick();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The refresh action rebuilds the images fragment through the same path as the reload
		// button.
		if (itemId == R.id.action_refresh) {

			onNavigationDrawerItemSelected(3);
			return true;
		} else if (itemId == android.R.id.home) {
			if (mDrawerLayout.isDrawerOpen(RelativeLayout_Slide))
				mDrawerLayout.closeDrawer(RelativeLayout_Slide);
			else
				mDrawerLayout.openDrawer(RelativeLayout_Slide);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Sets up the drawer list: the click listener, the adapter over navDrawerItems built with the
	 * application context, and an ActionBarDrawerToggle registered as the drawer listener. The
	 * toggle's open and close callbacks are empty, so opening or closing the drawer changes
	 * neither the title nor the menu.
	 */
	private void NavInit() {

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		adapter = new NavDrawerListAdapter(getApplicationContext(),
				navDrawerItems);
		mDrawerList.setAdapter(adapter);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.menu, R.string.app_name, R.string.app_name) {

			@Override
			public void onDrawerClosed(View view) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	private DrawerLayout mDrawerLayout;

	/**
	 * Inner class, so it reads navDrawerItems, mDrawerLayout and mDrawerList straight from the
	 * activity.
	 */
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// display view for selected nav drawer item

			for (int i = 0; i < navDrawerItems.size(); i++) {

				// Calls displayView once for every row whose string id equals the clicked row's
				// id; the clicked row always matches itself, and since every id in the current
				// list is distinct, each click runs displayView exactly once.
				if (navDrawerItems.get(position).getNav_item() == navDrawerItems
						.get(i).getNav_item())

					displayView(position, navDrawerItems.get(position)
							.getNav_item());

			}

		}

		/**
		 * Maps a row's string resource id, not its position, to an action: most ids open a web
		 * page with ACTION_VIEW, some start an activity, and Nav_item_3 or any id without a case
		 * builds the images fragment. pos is used only to mark the row as checked when a fragment
		 * was built.
		 */
		private void displayView(int pos, int Nav_item) {
			// update the main content by replacing fragments
			Images_Fragment fragment = null;
			switch (Nav_item) {

				case R.string.Nav_item_16:
					Intent browserIntent16 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?p=4766"));
					startActivity(browserIntent16);

					break;

				case R.string.Nav_item_18:
					Intent browserIntent18 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=15"));
					startActivity(browserIntent18);

					break;

				case R.string.Nav_item_19:
					Intent browserIntent17 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?cat=8"));
					startActivity(browserIntent17);

					break;
				case R.string.Nav_item_1:
					Intent browserIntent19 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=67878"));
					startActivity(browserIntent19);

					break;

				case R.string.Nav_item_2:

					Intent intentSearch = new Intent(MainActivity.this,
                            Search_Web_Activity.class);
					startActivity(intentSearch);

					break;
				case R.string.Nav_item_3:
					fragment = new Images_Fragment();
					break;


				case R.string.Nav_item_15:
					Intent browserIntent11 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=36741"));
					startActivity(browserIntent11);
					break;

				case R.string.Nav_item_17:
					Intent browserIntent14 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=13"));
					startActivity(browserIntent14);
					break;

				case R.string.Nav_item_6:
					Intent browserIntent15 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=17"));
					startActivity(browserIntent15);
					break;

				case R.string.Nav_item_8:
					Intent browserIntent6 = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=11569"));
					startActivity(browserIntent6);
					break;

				// DawaTimeActivity receives the boolean extra "samer" as false, while
				// Morning_evening_Activity below receives true under the same key.
				case R.string.Nav_item_0:
					Intent intentdawa = new Intent(MainActivity.this,
							DawaTimeActivity.class);
					intentdawa.putExtra("samer", false);
					startActivity(intentdawa);
					break;
				case R.string.Nav_item_4:
					Intent intentzaker = new Intent(MainActivity.this,
                            Morning_evening_Activity.class);
					intentzaker.putExtra("samer", true);
					startActivity(intentzaker);
					break;
				case R.string.Nav_item_9:
					Intent browserIntent7 = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=20080"));
					startActivity(browserIntent7);
					break;

				case R.string.Nav_item_10:
					Intent browserIntent8 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=40589"));
					startActivity(browserIntent8);
					break;

				case R.string.Nav_item_11:
					Intent browserIntent9 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=40588"));
					startActivity(browserIntent9);
					break;

				case R.string.Nav_item_12:
					Intent browserIntent10 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=40590"));
					startActivity(browserIntent10);
					break;

				case R.string.Nav_item_13:
					Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=40591"));
					startActivity(browserIntent3);
					break;
				case R.string.Nav_item_22:
					Intent browserIntent20 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleportal"));
					startActivity(browserIntent20);
					break;

				case R.string.Nav_item_23:
					Intent browserIntent21 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleportal"));
					startActivity(browserIntent21);
					break;

				case R.string.Nav_item_24:
					Intent browserIntent22 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/sampleportal"));
					startActivity(browserIntent22);
					break;

				case R.string.Nav_item_26:
					Intent browserIntent24 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/sampleportal"));
					startActivity(browserIntent24);
					break;
				case R.string.Nav_item_27:
					Intent browserIntent25 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.telegram.me/sampleportal"));
					startActivity(browserIntent25);
					break;
				case R.string.Nav_item_28:
					Intent browserIntent28 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.sample-portal.example/lang/arb/?p=3210"));
					startActivity(browserIntent28);
					break;
				case R.string.Nav_item_30:
					Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.sample-portal.example/lang/arb/?page_id=84660"));
					startActivity(privacyPolicyIntent);
					break;
				case R.string.Nav_item_29:
					Intent browserIntent29 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=46580"));
					startActivity(browserIntent29);
					break;

				case R.string.Nav_item_31:
					Intent browserIntent31 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=87241"));
					startActivity(browserIntent31);
					break;
				case R.string.Nav_item_33:
					Intent browserIntent33 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pinterest.com/sampleportal/"));
					startActivity(browserIntent33);
					break;

				// section headers without an action
				case R.string.Nav_item_14:
				case R.string.Nav_item_5:
				case R.string.Nav_item_7:
				case R.string.Nav_item_21:
					break;
				case R.string.Nav_item_34:
					Intent browserIntent34 = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=2"));
					startActivity(browserIntent34);
					break;
				// text_fragment is started as an activity through an explicit Intent, not added as
				// a fragment.
				case R.string.Nav_item_32:
					Intent intenttext_fragment = new Intent(MainActivity.this, text_fragment.class);
					startActivity(intenttext_fragment);
					break;
				default:
					fragment = new Images_Fragment();
					break;
			}

			// The drawer closes for every choice, including header rows and external links.
			mDrawerLayout.closeDrawer(RelativeLayout_Slide);
			// Only a built fragment replaces the content and moves the checked row; after opening
			// a browser or another activity the previously checked row stays checked.
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_container, fragment).commit();

				// update selected item
				mDrawerList.setItemChecked(pos, true);
				mDrawerList.setSelection(pos);
			}
		}
	}

	private CharSequence mTitle;

	/**
	 * Only position 3, the cards row, builds a fragment; every other position just logs an error.
	 */
	public void onNavigationDrawerItemSelected(int position) {

		// Uses the activity's fragmentManager field, which init sets, so this must not be called
		// before init.
		Images_Fragment fragment = null;
		switch (position) {
			case 3:
				fragment = new Images_Fragment();
				break;
			default:
				break;
		}
		if (fragment != null) {
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

			// update selected item and title, then close the drawer
			mDrawerList.setItemChecked(position, true);
			mDrawerList.setSelection(position);
			// Also sets the activity title from navMenuTitles and closes the drawer, which
			// displayView does not do for the title; for position 3 the title is navMenuTitles[3].
			setTitle(navMenuTitles[position]);
			mDrawerLayout.closeDrawer(RelativeLayout_Slide);
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	/**
	 * Shows the notification consent dialog unless registration is already recorded in "GCM" or
	 * the user has answered before ("isNo" equals "yes" in "chooseNo").
	 */
	void init_Notif() {
		db = new DatabaseHandler(this);

		// The returned id is discarded, but the call matters: when the stored version differs from
		// the running one it writes IS_REG as false, and that value is read on the next lines.
		getRegistrationId(this);
		sp = getSharedPreferences("GCM", Context.MODE_PRIVATE);
		is_app_init = sp.getBoolean(IS_REG, false);
		storeNo = getApplicationContext().getSharedPreferences("chooseNo",
				Context.MODE_PRIVATE);
		String str_no = storeNo.getString("isNo", "");
		// Both conditions must hold: for example IS_REG true hides the dialog even if "isNo" was
		// never written, and "isNo" set to "yes" hides it even if IS_REG is false.
		if (!is_app_init && !str_no.equals("yes")) {
			final Dialog myDialog = new Dialog(this);
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setContentView(R.layout.ask_for_notif);
			// Not cancelable, so the dialog closes only through the yes or no buttons.
			myDialog.setCancelable(false);
			Button yes = (Button) myDialog.findViewById(R.id.yes);
			Button no = (Button) myDialog.findViewById(R.id.no);
			final CheckBox checkbox = (CheckBox) myDialog
					.findViewById(R.id.checkbox);
			final CheckBox checkbox2 = (CheckBox) myDialog
					.findViewById(R.id.checkbox2);
			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first checkbox is the privacy consent; without it a toast is shown and
					// the dialog stays open.
					if (checkbox.isChecked()) {
						// OneSignal is started only when a connection exists; otherwise an error
						// alert is shown and nothing is stored, so the prompt returns on the next
						// start.
						if (isNetworkAvailable(getApplicationContext())) {
							OneSignal.startInit(MainActivity.this)
									.setNotificationOpenedHandler(
											new OneSignal.NotificationOpenedHandler() {
												@Override
												public void notificationOpened(
														OSNotificationOpenResult result) {
													// A notification opened with a launch URL is shown
													// with ACTION_VIEW; one without a URL brings this
													// activity forward instead.
													String url = result.notification.payload.launchURL;
													if (url != null) {

														if (!url.startsWith("http://") && !url.startsWith("https://")) {
															url = "http://" + url;
														}
														Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
														// NEW_TASK is needed because the handler can run
														// outside an activity task; REORDER_TO_FRONT reuses
														// an existing instance of the target instead of
														// stacking another.
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
														intent.putExtra("url", url);
														startActivity(intent);
													} else {
														Intent intent = new Intent(MainActivity.this, MainActivity.class);
														intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
																		| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
														startActivity(intent);
													}
												}
											}).init();
							OneSignal.setSubscription(true);
							showAlert(
									"تم التسجيل بنجاح في خدمة الإشعارات .. جزاكم الله خيرا",
									true);
							// Storing "yes" after a successful subscribe keeps the prompt from
							// showing on later starts.
							SharedPreferences.Editor editor = storeNo.edit();
							editor.putString("isNo", "yes");
							editor.apply();
						} else {
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									MainActivity.this, R.style.MyDialogTheme);
							alertDialogBuilder.setCancelable(true);
							alertDialogBuilder.setTitle("خطأ");
							alertDialogBuilder.setNeutralButton("موافق",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							alertDialogBuilder
									.setMessage(
											"لا يوجد اتصال بالانترنت من فضلك تأكد من الاتصال");
							alertDialogBuilder.show();
						}
						// The dialog closes after consent in both branches, with or without a
						// connection.
						myDialog.dismiss();
					} else {
						StyleableToast.makeText(
								MainActivity.this,
								"لابد من الموافقة على سياسة الخصوصية",
								R.style.customToast).show();
					}
				}
			});
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Declining always turns the OneSignal subscription off; the prompt is
					// suppressed for later starts only when the second checkbox is ticked.
					OneSignal.setSubscription(false);

					if (checkbox2.isChecked()) {
						SharedPreferences.Editor editor = storeNo.edit();
						editor.putString("isNo", "yes");
						editor.apply();
					}
					myDialog.dismiss();
				}
			});
			myDialog.show();
		}
	}

	/**
	 * Returns true only when Play services report SUCCESS. Otherwise it shows the platform's
	 * resolution dialog for recoverable errors, logs for the rest, and returns false in both
	 * cases.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext());
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns the stored token, or an empty string when none is saved or when it was saved under a
	 * different versionCode. On a version mismatch it also writes IS_REG as false, so init_Notif
	 * prompts again after an app update.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getSharedPreferences("GCM", Context.MODE_PRIVATE);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		Log.e(TAG, "Registration ID In DB" + registrationId);

		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}

		// versionCode is a positive integer, so the Integer.MIN_VALUE default never equals it and
		// a token saved without a version is treated as stale.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(getApplicationContext());
		if (registeredVersion != currentVersion) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(IS_REG, false);
			editor.commit();
			editor.clear();
			return "";
		}
		return registrationId;
	}

	/**
	 * Runs only the start of the Firebase token request on a background thread; s_id is the picked
	 * account email and is passed unchanged to sendRegistrationIdToBackend. The returned msg only
	 * ever holds an exception raised while starting the request, and onPostExecute ignores it.
	 */
	private void registerInBackground(final String s_id, final boolean is_update) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {

					// doInBackground only starts the Firebase task and returns right away. The
					// token comes later in onComplete, so exceptions from that task never reach
					// msg. A failed task closes the progress dialog, shows the error alert and
					// sends nothing to the backend.
					FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
						@Override
						public void onComplete(Task<InstanceIdResult> task) {
							if (!task.isSuccessful()) {
								// Some error occurred
								dialog.cancel();
								showAlert("حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق", false);
								return;
							}

							// Get new Instance ID token
							String token = task.getResult().getToken();
							// The token is kept in the regId field because
							// sendRegistrationIdToBackend reads it from there rather than taking
							// it as an argument.
							regId = token;
							Log.e("GCM REGISTRATION ID", regId);
							if (!regId.isEmpty())
								sendRegistrationIdToBackend(s_id, is_update);
							// Log Registration ID
							Log.d("FIREBASE_TOKEN", token);
						}
					});

				} catch (Exception ex) {
					msg = "Error :" + ex.getMessage();
					ex.printStackTrace();
				}

				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	/**
	 * Sends the email, the token and the app type as request parameters through Api_web.get to the
	 * registration URL. On a "status" of SUCCESS (any letter case) it marks the device registered,
	 * saves the email and stores the token with the current version; any other status or a network
	 * failure shows an error alert.
	 */
	private void sendRegistrationIdToBackend(final String s_id,
											 final boolean is_update) {

		params = new RequestParams();
		params.put("email", s_id);
		params.put("gcm_id", regId);
		params.put("app_type", GCM_Config.APP_TYPE);
		Log.e("param", params.toString());
		Api_web.get(GCM_Config.REGISTRATION_URL, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						try {
							Log.d("DATA FROM SERVER", response);
							JSONObject obj = new JSONObject(response);
							String code = obj.getString("status");
							// Only a JSON body with a "status" string counts; a body that is not
							// JSON or lacks "status" throws, is caught below and shows no alert,
							// while onFinish still closes the progress dialog.
							if (code.equalsIgnoreCase("SUCCESS")) {
								SharedPreferences prefs = getSharedPreferences(
										"GCM", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean(IS_REG, true);
								editor.putString(REG_EMAIL, s_id);
								editor.commit();
								// Both writes above are committed before storeRegistrationId
								// writes the token and version to the same "GCM" file.
								editor.clear();
								storeRegistrationId(getApplicationContext(),
										regId);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dialog.cancel();
										// The flag comes from the string resource use_cat, read as
										// true only when it equals "true" ignoring case.
										boolean isCategory = getResources().getString(R.string.use_cat).equalsIgnoreCase("true");
										showAlert(
												"تم تسجيل هاتفكم في خدمة الإشعارات بنجاح.",
												isCategory);
									}
								});
							} else { // GCM SERVER ERROR

								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dialog.cancel();
										showAlert(
												"حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق",
												false);

									}
								});
							}
						} catch (Exception ex) {
							ex.printStackTrace();

						}
					}

					@Override
					public void onFailure(Throwable error, String content) {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								dialog.cancel();
								showAlert(
										"حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق",
										false);
							}
						});

					}

					@Override
					public void onFinish() {
						dialog.cancel();
					}
				});
	}

	/**
	 * Saves the token together with the running versionCode; getRegistrationId later treats the
	 * token as valid only while these two versions match.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getSharedPreferences("GCM", Context.MODE_PRIVATE);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();

	}

	/**
	 * Shows a message in the phone_registerd layout as a non-cancelable dialog, so only its ok
	 * button closes it and the back key does not.
	 */
	public void showAlert(String str, boolean isCat) {
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.phone_registerd);
		dialog.setCancelable(false);
		TextView msg = (TextView) dialog.findViewById(R.id.msg);
		msg.setText(str);
		Button btn = (Button) dialog.findViewById(R.id.ok);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Acts only on the email request code 11 with RESULT_OK; data carries the chosen account
		// name under AccountManager.KEY_ACCOUNT_NAME.
		if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {
			String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			// The progress dialog has to exist before registration starts, because every
			// registration callback cancels it.
			dialog = ProgressDialog.show(MainActivity.this, "", "جاري التنفيذ",
					true);
			dialog.setCancelable(false);
			dialog.show();
			// A token fetch starts only while this activity instance has no token yet.
			if (regId == null || regId.isEmpty())
				registerInBackground(email, false);

		}
	}


	/**
	 * Public with a single View parameter, the signature an android:onClick layout attribute
	 * needs; it opens the same privacy page as the Nav_item_30 drawer row.
	 */
	public void PrivacyPolicy(View view) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sample-portal.example/lang/arb/?page_id=84660"));
		startActivity(browserIntent);
	}

}
