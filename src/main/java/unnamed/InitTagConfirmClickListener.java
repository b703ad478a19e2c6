package unnamed;

import android.view.View;

import com.torlavia.client.adapter.Preference3Adapter;
import com.torlavia.client.bean.InitTag;

public class InitTagConfirmClickListener implements View.OnClickListener{

final Preference3Adapter adapter;
final int position;
final InitTag tag;
public InitTagConfirmClickListener(Preference3Adapter adapterp,  int positionp, InitTag tagp) {
  adapter = adapterp;
  position = positionp;
  tag=tagp;
}

@Override
public void onClick(View v) {
  // Sends the row position and the tag's id and title, with the adapter's category, to its popup.
  Preference3Adapter.getPopupWindow(adapter).confirm(position, Preference3Adapter.getCat(adapter),tag.id, tag.title);
}
}
