package unnamed;

import android.view.View;

import com.torlavia.client.adapter.PreferenceAdapter;

import java.util.List;

public class PreferenceSelectClickListener implements View.OnClickListener{
    final PreferenceAdapter adapter;
    final  int position;
    public PreferenceSelectClickListener(PreferenceAdapter adapterp,int positionp) {
      adapter = adapterp;
      position = positionp;
    }
    
    @Override
    public void onClick(View v) {
      // Sets -1 on the control adapter and on every other adapter in the control list, so one
      // selection remains across them all.
      if (PreferenceAdapter.getControlAdapter(adapter) != null) {
        PreferenceAdapter.getControlAdapter(adapter).setSelectPos(-1);
      }
      if (PreferenceAdapter.getControlAdapters(adapter) != null) {
        for (PreferenceAdapter pa : (List<PreferenceAdapter>) PreferenceAdapter.getControlAdapters(adapter)) {
          // This adapter is skipped in the loop. Its position is set next and redrawn by
          // notifyDataSetChanged.
          if (pa != adapter) {
            pa.setSelectPos(-1);
          }
        }
      }
      PreferenceAdapter.setSelectPosWithoutRedraw(adapter, position);
      adapter.notifyDataSetChanged();
    }
}
