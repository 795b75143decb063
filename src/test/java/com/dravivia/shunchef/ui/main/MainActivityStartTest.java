/*
 * Starts MainActivity under Robolectric, with no backend, and checks which fragment is visible
 * after tab taps, RxBus events and a GoMallEvent posted on EventBus. The main looper is idled, or
 * waitFor is used, after each step so the fragment switch can finish before shown inspects the
 * fragment manager. Tabs are located by their label text through a depth-first search of the decor
 * view.
 */
package com.dravivia.shunchef.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.dravivia.shunchef.TestUi;
import com.dravivia.shunchef.event.GoMallEvent;
import com.dravivia.shunchef.ui.find.fragment.FindFragment;
import com.dravivia.shunchef.ui.home.HomeFragment;
import com.dravivia.shunchef.ui.mall.fragment.MallFragment;
import com.dravivia.shunchef.ui.my.fragment.MyFragment;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity opens with its four tabs on the Mall page; taps, RxBus and GoMallEvent select pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

  @Test
  public void opensOnMallAndEachTabShowsItsPage() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs pending main-thread work so the first fragment transaction commits before the initial
    // check.
    shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getWindow().getDecorView();

    assertEquals(MallFragment.class, shown(activity).getClass());
    // pages and tabs are paired by index; 商城 comes last so the loop also checks returning to the
    // page the app opened on.
    Class<?>[] pages = {HomeFragment.class, FindFragment.class, MyFragment.class, MallFragment.class};
    String[] tabs = {"首页", "发现", "我的", "商城"};
    for (int i = 0; i < tabs.length; i++) {
      TextView tab = find(root, tabs[i]);
      assertNotNull("tab " + tabs[i], tab);
      tab.performClick();
      // Idling after each click lets that tab's fragment switch commit before shown reads it.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(tabs[i], pages[i], shown(activity).getClass());
    }
  }

  @Test
  public void busEventsAndGoMallEventSelectTheirTabs() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Leaves Mall first so the first event's switch back to Mall is observable.
    find(activity.getWindow().getDecorView(), "首页").performClick();
    // Ids 1000002 and 1000004 carry the same text; the assertions expect them to select Mall and
    // Find respectively.
    RxBus.getDefault().post(new RxBusEvent(1000002, "toLiveList"));
    TestUi.waitFor(() -> shown(activity) instanceof MallFragment);
    RxBus.getDefault().post(new RxBusEvent(1000004, "toLiveList"));
    TestUi.waitFor(() -> shown(activity) instanceof FindFragment);
    EventBus.getDefault().post(new GoMallEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(MallFragment.class, shown(activity).getClass());
  }

  /**
   * Fails unless exactly one fragment is visible, so a switch that leaves the old page showing is
   * caught as well as one that shows nothing.
   */
  private static Fragment shown(MainActivity activity) {
    Fragment visible = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f.isVisible()) {
        assertTrue("one page at a time", visible == null);
        visible = f;
      }
    }
    assertNotNull("a page is shown", visible);
    return visible;
  }

  static TextView find(View view, String text) {
    // contentEquals compares the String with the view's CharSequence, so text with spans still
    // matches when its characters are equal.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = find(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
