/*
 * Feeds a pager with one CustomAddFragment per model in the list. Each getItem call builds a new
 * fragment whose argument bundle carries the model under "DATA" and the screen name under
 * "SCREEN_NAME". FragmentStatePagerAdapter decides when pages are created, destroyed and restored.
 */
package app.fenvaro.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalratec.vartauser.astro_shop.bean.CustomAddModel;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fenvaro.payment.CustomAddFragment;

import java.util.List;

public class CustomAddPagerAdapter extends FragmentStatePagerAdapter {
  public List<CustomAddModel> items;
  public String screenName;

  public CustomAddPagerAdapter(
      FragmentManager supportFragmentManager, List<CustomAddModel> items, String screenName) {
    super(supportFragmentManager);
    this.items = items;
    this.screenName = screenName;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = new CustomAddFragment();
    Bundle bundle = new Bundle();
    CustomAddModel data = items.get(position);
    // putSerializable requires CustomAddModel to be Serializable, and the fragment must read back
    // these same two keys.
    bundle.putSerializable("DATA", data);
    bundle.putString("SCREEN_NAME", screenName);
    fragment.setArguments(bundle);
    return fragment;
  }
}
