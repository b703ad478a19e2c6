/*
 * Hands the bound purchase entry's url to SchemaUtil.open with the adapter's context on tap; the
 * entry is fixed at construction, not looked up by position.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.BuyListAdapter;
import com.torlavia.client.bean.BuyResult_Buy;
import com.torlavia.client.utils.SchemaUtil;

public class BuyItemClickListener implements View.OnClickListener{
  
  final BuyListAdapter adapter;
  final BuyResult_Buy buy;
  public BuyItemClickListener(BuyListAdapter adapterp, BuyResult_Buy buyp) {
    adapter = adapterp;
    buy = buyp;
  }
  @Override
  public void onClick(final View widget) {
    SchemaUtil.open(adapter.getContext(), buy.url);
  }
}
