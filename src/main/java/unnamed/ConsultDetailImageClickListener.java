/*
 * Shows a reask's single image in the image pager screen when clicked, by wrapping its url in a
 * one-element list and starting the pager at that item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.torlavia.client.activity.PageScrollNewActivity;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.bean.UserReask;

import java.util.ArrayList;

public class ConsultDetailImageClickListener implements OnClickListener {
	final ConsultDetailAdapter adapter;
	final UserReask reask;

	public ConsultDetailImageClickListener(ConsultDetailAdapter adapter, UserReask reask) {
		this.adapter = adapter;
		this.reask = reask;
	}

	@Override
	public void onClick(View v) {
		// The pager takes a list of urls plus a start index; with one url the only valid index is
		// 0.
		ArrayList<String> al = new ArrayList<String>();
		al.add(reask.image.url);
		Intent intent = new Intent(adapter.getContext(), PageScrollNewActivity.class);
		intent.putExtra("onlyimages", al);
		intent.putExtra("position", 0);
		adapter.getContext().startActivity(intent);
	}
}
