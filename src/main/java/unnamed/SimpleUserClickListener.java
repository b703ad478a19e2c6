/*
 * Opens UserActivity for the bound user, sending the user's type as the String extra "type" and
 * the user's _id as "id".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torlavia.client.activity.UserActivity;
import com.torlavia.client.adapter.SimpleUserListAdapter;
import com.torlavia.client.bean.UserResult_User;

public class SimpleUserClickListener implements View.OnClickListener{
  
  final SimpleUserListAdapter adapter;
  final UserResult_User user;
  public SimpleUserClickListener(SimpleUserListAdapter adapterp, UserResult_User userp) {
    adapter = adapterp;
    user = userp;
  }
  @Override
  public void onClick(View v) {
    // No NEW_TASK flag is set, so this relies on adapter.getContext() being able to start
    // activities directly.
    Intent it = new Intent(adapter.getContext(), UserActivity.class);
    it.putExtra("type", String.valueOf(user.type));
    it.putExtra("id", user._id);
    adapter.getContext().startActivity(it);
  }
}
