/*
 * Drives the riders and teams screens against the server that MediaTest starts once for the class.
 * Data arrives asynchronously, so each test waits with MediaTest.await on a condition rather than
 * for a fixed time. Rider and team pages are mostly built straight from an Intent carrying
 * "RiderId" or "TeamId" and "ChampionshipId", after requestEntryList has filled DataManager's
 * cache. One test leaves the section before its load completes, to show that the cached entry list
 * outlives the fragment's view.
 */
package com.fennovex.sybelia2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Riders & Teams: the entry list, a rider's page with its tabs, and a team's page. */
@RunWith(RobolectricTestRunner.class)

public class RidersTeamsTest {

	/**
	 * Starts the server once before any test of the class, so every test reaches the same data.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		MediaTest.startServer();
	}

	/**
	 * Returns the text of the TextView with the given id in the activity.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aRiderOfTheListOpensHisProfile() throws Exception {
		MainMenuActivity menu = MediaTest.menu();
		menu.findViewById(R.id.header_btn_riders_teams).performClick();
		Fragment list = MediaTest.section(menu, RidersTeamsFragment.class);
		ListView riders = (ListView) list.getView().findViewById(R.id.list);
		// The list's adapter is set and filled asynchronously; await polls until it has at least
		// one row.
		MediaTest.await(() -> riders.getAdapter() != null && riders.getAdapter().getCount() > 0);
		// Row 0 is built through the adapter with no view to recycle, giving a fresh row to
		// inspect and click.
		View row = riders.getAdapter().getView(0, null, riders);
		assertEquals("Marco", ((TextView) row.findViewById(R.id.first_name)).getText().toString());

		row.findViewById(R.id.row).performClick();
		// The click on the row starts RiderInfoActivity, whose "RiderId" extra identifies the
		// rider; MediaTest.next returns that started intent.
		Intent intent = MediaTest.next();
		assertEquals(RiderInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(101, intent.getIntExtra("RiderId", -1));

		// The activity is built from the very intent the row sent, so it reads the same extra.
		RiderInfoActivity activity = Robolectric.buildActivity(RiderInfoActivity.class, intent).setup().get();
		assertEquals("Marco Velardi (ITA)", text(activity, R.id.title));
		// The title is asserted before waiting, so it is filled before parent_group becomes
		// visible; the profile fields are read only after that.
		MediaTest.await(() -> activity.findViewById(R.id.parent_group).getVisibility() == View.VISIBLE);
		assertEquals("Marco Velardi", text(activity, R.id.rider_display_name));
		assertTrue(text(activity, R.id.rider_profile_birth).startsWith("Pesaro"));
		assertEquals("182 cm", text(activity, R.id.rider_profile_height));
	}

	@Test
	public void anEntryListThatArrivesAfterTheSectionWasLeftIsKeptForItsReturn() throws Exception {
		MainMenuActivity menu = MediaTest.menu();
		menu.findViewById(R.id.header_btn_riders_teams).performClick();
		Fragment list = MediaTest.section(menu, RidersTeamsFragment.class);
		// Selecting the Moto2 tab starts the load of that class's list.
		list.getView().findViewById(R.id.toggleMoto2).performClick();
		// Home is opened before the Moto2 list arrives
		menu.findViewById(R.id.header_btn_home).performClick();
		// Waits until the section's view is gone and DataManager holds the Moto2 riders, so the
		// response arrived while no view could show it.
		MediaTest.await(() -> list.getView() == null && DataManager.getInstance().getRidersFor(2) != null);
		// back in the section, the Moto2 tab shows it at once
		menu.findViewById(R.id.header_btn_riders_teams).performClick();
		Fragment again = MediaTest.section(menu, RidersTeamsFragment.class);
		again.getView().findViewById(R.id.toggleMoto2).performClick();
		// The new fragment's list is filled right after the tab click with no wait, which shows it
		// used the cached list.
		assertTrue(((ListView) again.getView().findViewById(R.id.list)).getAdapter().getCount() > 0);
	}

	@Test
	public void theBikeTabListsTheBikeOfTheRidersTeam() throws Exception {
		// The callback is empty: the test only needs DataManager's cache, and waits on
		// getRiderInfo instead.
		DataManager.getInstance().requestEntryList(RuntimeEnvironment.getApplication(), 3, (ok, error, data) -> { });
		MediaTest.await(() -> DataManager.getInstance().getRiderInfo(102) != null);
		RiderInfoActivity activity = Robolectric.buildActivity(RiderInfoActivity.class,
				new Intent().putExtra("RiderId", 102)).setup().get();
		activity.findViewById(R.id.toggleBike).performClick();
		// dropScreen shows the label of the tab that is selected.
		assertEquals(activity.getString(R.string.tab_bike), text(activity, R.id.dropScreen));

		LinearLayout specs = (LinearLayout) activity.findViewById(R.id.bike_specs);
		// Spec rows are added asynchronously; the wait is for more than one child before the first
		// row's title is read.
		MediaTest.await(() -> specs.getChildCount() > 1);
		assertEquals("BIKE", ((TextView) specs.getChildAt(0).findViewById(R.id.bikeFeatureTitle)).getText().toString());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void onTabletsTheSummaryTableHasAColumnPerChampionshipAndATotal() throws Exception {
		DataManager.getInstance().requestEntryList(RuntimeEnvironment.getApplication(), 3, (ok, error, data) -> { });
		MediaTest.await(() -> DataManager.getInstance().getRiderInfo(103) != null);
		RiderInfoActivity activity = Robolectric.buildActivity(RiderInfoActivity.class,
				new Intent().putExtra("RiderId", 103)).setup().get();

		TableRow series = (TableRow) activity.findViewById(R.id.rider_profile_time_table_series_row);
		// The wait is for more than two cells in the series row; the last cell then holds the
		// total label.
		MediaTest.await(() -> series.getChildCount() > 2);
		TextView total = (TextView) series.getChildAt(series.getChildCount() - 1);
		assertEquals(activity.getString(R.string.rider_info_standings_total), total.getText().toString());
		assertEquals("Marc Quintana", text(activity, R.id.rider_display_name));
	}

	@Test
	public void aTeamPageShowsItsRidersStaffAndBikes() throws Exception {
		DataManager.getInstance().requestEntryList(RuntimeEnvironment.getApplication(), 3, (ok, error, data) -> { });
		// Team 1 in championship 3, the same pair the intent carries, is waited for in the cache
		// before the page is built.
		MediaTest.await(() -> DataManager.getInstance().findResult(1, 3) != null);
		TeamInfoActivity activity = Robolectric.buildActivity(TeamInfoActivity.class,
				new Intent().putExtra("TeamId", 1).putExtra("ChampionshipId", 3)).setup().get();

		MediaTest.await(() -> activity.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
		assertEquals("Blue Star Racing", text(activity, R.id.teamNameTextView));
		ViewGroup paddock = (ViewGroup) activity.findViewById(R.id.paddockLayout);
		// The paddock layout's first child is the riders heading.
		assertEquals(activity.getString(R.string.riders), ((TextView) paddock.getChildAt(0)).getText().toString());
		ViewGroup table = (ViewGroup) activity.findViewById(R.id.teamtable);
		MediaTest.await(() -> table.getChildCount() > 1);
		ViewPager bikes = (ViewPager) activity.findViewById(R.id.championship_pager);
		// Waits until the pager's adapter has two bikes and at least one page is attached, since
		// the setup layout is read from that page.
		MediaTest.await(() -> bikes.getAdapter().getCount() == 2 && bikes.getChildCount() > 0);
		assertEquals(activity.getString(R.string.bike_info_setup), ((TextView) ((ViewGroup) bikes.getChildAt(0).findViewById(R.id.setup_layout)).getChildAt(0)).getText().toString());
	}
}
