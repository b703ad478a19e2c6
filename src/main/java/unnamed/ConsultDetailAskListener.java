/*
 * Guards the ask action: users whose GlobalConstants.usertype is above 1 get a short toast, and
 * everyone else opens MainProblemTeacherActivity if SchemaUtil.needLogin returns true for the
 * hosting activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.utils.SchemaUtil;

public class ConsultDetailAskListener implements OnClickListener
{
   final ConsultDetailAdapter adapter;

   public ConsultDetailAskListener (ConsultDetailAdapter adapter)
   {
      super();
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
       // The usertype check comes first, so needLogin is never reached for users above 1.
       if(GlobalConstants.usertype>1){
           CommonUtil.toast(Toast.LENGTH_SHORT, "律师不能提问");
           return;
       }
       if(SchemaUtil.needLogin(ConsultDetailAdapter.getActivity(adapter))){
           Intent intent = new Intent(ConsultDetailAdapter.getActivity(adapter), MainProblemTeacherActivity.class);
           // The started activity receives ifPostTopic set to false.
           intent.putExtra("ifPostTopic", false);
           ConsultDetailAdapter.getActivity(adapter).startActivity(intent);
       }
   }
}
