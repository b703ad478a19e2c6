/*
 * Opens the URL of one message from the message list through SchemaUtil.open, using the adapter's
 * context; the message is fixed when the listener is created.
 */
package unnamed;

import android.view.View;

import com.torlavia.client.adapter.MsgListAdapter;
import com.torlavia.client.bean.MsgResult_Msg;
import com.torlavia.client.utils.SchemaUtil;

public class MsgItemClickListener implements View.OnClickListener{
	final MsgListAdapter adapter;
	final MsgResult_Msg msg;
    
	public MsgItemClickListener(MsgListAdapter adapter, MsgResult_Msg msg) {
		super();
		this.adapter = adapter;
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		SchemaUtil.open(adapter.getContext(), msg.url);
	}

}
