/*
 * Home screen that sets up the toolbar, the navigation drawer and a tab strip bound to a
 * ViewPager2 of video lists, and loads a banner ad and an interstitial ad. On creation it asks
 * PermissionManager for external storage write access; the system's answer comes back through
 * onRequestPermissionsResult, which forwards it to that same manager. The options menu and the
 * drawer open the store listing, search, settings, the developer page or a share sheet, and any
 * drawer choice closes the drawer afterwards. onResume reapplies night mode from the dark_mode
 * preference.
 */
package app.beldelia.tamilvidstatus.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.player.actions.DrawerToggleClickListener;
import app.player.actions.TabTitleStrategy;
import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.utils.AdHolder;
import app.beldelia.tamilvidstatus.utils.InterstitialDismissCallback;
import app.beldelia.tamilvidstatus.utils.InterstitialLoadCallback;
import app.ui.PermissionManager;
import app.video.list.HomePagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
	
	
	/**
	 * Assigned in onCreate and read in onResume, which always runs after onCreate, so it is set by
	 * then.
	 */
	public SharedPreferences prefs;
	
	
	/**
	 * Kept so onRequestPermissionsResult can route the system's answer back to the manager that
	 * made the request.
	 */
	public PermissionManager permission;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Context context = getApplicationContext();
		// loads the default preferences once with the application context
		PreferenceManager.getDefaultSharedPreferences(context);
		
		permission = new PermissionManager(this);
		// PermissionCallback receives the outcome, and it does nothing on either grant or denial.
		permission.requestPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE",
				null,
				new PermissionCallback()
		);
		
		// AdHolder holds this callback in a static field, so each onCreate replaces the previous
		// one before the interstitial load starts.
		AdHolder.interstitialCallback = new InterstitialDismissCallback();
		
		// The load is asynchronous; the loaded ad or failure goes to InterstitialLoadCallback and
		// nothing is shown here.
		InterstitialAd.load(
				this,
				"ca-app-pub-0000000000000000/0000000000",
				new AdRequest.Builder().build(),
				new InterstitialLoadCallback()
		);
		
		// Banner ad in the layout gets its own independent request.
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Locks this screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The toolbar becomes the action bar, and clicks on its navigation icon go to
		// DrawerToggleClickListener with this activity.
		setSupportActionBar(findViewById(R.id.toolbar));
		((Toolbar) findViewById(R.id.toolbar)).setNavigationIcon(
				R.drawable.ic_menu
		);
		((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(
				new DrawerToggleClickListener(this)
		);
		
		((NavigationView) findViewById(R.id.navView)).setNavigationItemSelectedListener(this);
		
		setTitle("Tamil VidStatus");
		
		((ViewPager2) findViewById(R.id.viewPager)).setAdapter(new HomePagerAdapter(this));
		
		// The pager adapter must be set before attach, because TabLayoutMediator builds one tab
		// per adapter item and TabTitleStrategy supplies each tab's text.
		new TabLayoutMediator(
				(TabLayout) findViewById(R.id.tabLayout),
				(ViewPager2) findViewById(R.id.viewPager),
				TabTitleStrategy.instance
		).attach();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu_main visible.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		
		switch (item.getItemId()) {
			
			case R.id.menuFeedback ->
			{
				// The market link opens the store app on this package's listing;
				// FLAG_ACTIVITY_NO_HISTORY keeps the launched screen out of history once the user
				// leaves it.
				Uri link = Uri.parse("market://details?id=".concat(getPackageName()));
				Intent intent = new Intent(Intent.ACTION_VIEW, link);
				intent.addFlags(
						Intent.FLAG_ACTIVITY_NO_HISTORY |
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				);
				
				// When no app handles market links, startActivity throws ActivityNotFoundException
				// and the same listing opens as an http web page instead.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(
							new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com"
											.concat("/store/apps/details?id=")
											.concat(getPackageName()))
							)
					);
				}
			}
			// Search and settings are separate activities started on top of this one.
			case R.id.menuSearch -> startActivity(
					new Intent(this, SearchActivity.class)
			);
			case R.id.menuSettings -> startActivity(
					new Intent(this, SettingsActivity.class)
			);
		}
		
		// True is returned for every item, unmatched ids included, marking them handled.
		return true;
	}
	
	
	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults
	) {
		
		// The result is passed on to the manager with only the request code and grant results.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permission.onRequestPermissionsResult(requestCode, grantResults);
	}
	
	
	@Override
	public void onResume() {
		
		super.onResume();
		// dark_mode true forces night; otherwise API 29 (Q) and above follow the system setting
		// and older versions stay in day mode, for example dark_mode false on API 28 gives
		// MODE_NIGHT_NO. Running in onResume applies a value changed in settings on return.
		AppCompatDelegate.setDefaultNightMode(
				prefs.getBoolean("dark_mode", false) ? AppCompatDelegate.MODE_NIGHT_YES :
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM :
								AppCompatDelegate.MODE_NIGHT_NO
		);
	}
	
	
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		
		switch (item.getItemId()) {
			case R.id.navShare ->
			{
				try {
					// Plain text share with a fixed subject and a store link, offered through a
					// chooser titled Share with.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "V Status");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"\n".concat("Short Tamil status videos\n\n")
									.concat("https://play.google.com/store/apps/details?id=com.example.videoapp")
									.concat("\n\n")
					);
					startActivity(Intent.createChooser(intent, "Share with"));
				} catch (Exception e) {
					// retries the same share chooser once
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "V Status");
					intent.putExtra(
							Intent.EXTRA_TEXT,
							"\n".concat("Short Tamil status videos\n\n")
									.concat("https://play.google.com/store/apps/details?id=com.example.videoapp")
									.concat("\n\n")
					);
					startActivity(Intent.createChooser(intent, "Share with"));
				}
			}
			case R.id.navFeedback ->
			{
				Intent intent;
				// Same store-app-then-web fallback as the options menu's feedback item.
				Uri link = Uri.parse("market://details?id=".concat(getPackageName()));
				intent = new Intent(Intent.ACTION_VIEW, link);
				intent.addFlags(
						Intent.FLAG_ACTIVITY_NO_HISTORY |
								Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				);
				
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					startActivity(
							new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com"
											.concat("/store/apps/details?id=")
											.concat(getPackageName()))
							)
					);
				}
			}
			case R.id.navMoreApps ->
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
				// Restricting the intent to the Play Store app opens the developer page there
				// rather than in a browser.
				intent.setPackage("com.android.vending");
				startActivity(intent);
			}
		}
		
		// Runs after every drawer item, including unmatched ids, so the drawer always closes
		// before returning.
		DrawerLayout layout = findViewById(R.id.drawerLayout);
		layout.closeDrawer(GravityCompat.START);
		
		return true;
	}
}
