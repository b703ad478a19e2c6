/*
 * Validates and submits a new question. It passes the text through handlerS and looks for the
 * current image file. Input with neither text nor image, or with under 5 characters and no image,
 * is refused with a toast. Otherwise it opens MainProblemTeacherActivity with the text, image data
 * and source flags.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.MainProblemActivity;
import com.torlavia.client.activity.MainProblemTeacherActivity;
import com.torlavia.client.utils.ImageUtils;

import java.io.File;

public class ProblemSubmitClickListener implements View.OnClickListener {

    final MainProblemActivity activity;

    public ProblemSubmitClickListener(MainProblemActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        String inputtext = activity.handlerS(activity.input.getText().toString());
        String imagePath = "";  //图片的路径
        // imagePath stays empty unless the current image file exists on disk.
        File imageFile = new File(ImageUtils.getSDPath(activity) + activity.currentImageName); //图片的文件
        if (imageFile.exists()) {  //路径文件存在
            imagePath = ImageUtils.getSDPath(activity) + activity.currentImageName; //获取图片的路径
        }
        // A visible pai1 counts as having no image, even when the file exists.
        if ((inputtext == null || inputtext.equals("")) && (imagePath == null || imagePath.equals("") || activity.pai1.getVisibility() == View.VISIBLE)) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "图片和问题描述不能同时为空");  //图片和问题描述不能同时为空
        } else if (inputtext.length() < 5 && (imagePath == null || imagePath.equals("") || activity.pai1.getVisibility() == View.VISIBLE)) {  //如果内容的长度小于5 而 路径为空或者为添加照片状态
            CommonUtil.toast(Toast.LENGTH_SHORT, "主题内容不能少于5个字");  //主题内容不能少于5个字
        } else {
            // isClickTag is set only once the question is actually sent on.
            activity.isClickTag = true;
            Intent intent = new Intent(activity, MainProblemTeacherActivity.class); //问题老师
            intent.putExtra("content", inputtext);  //内容
            intent.putExtra("isFromStudios", activity.isFromStudios);  //是否来自于工作室
            if (activity.ifFromCollege) {  //是否来自大学
                intent.putExtra("ifFromCollege", activity.ifFromCollege);
                intent.putExtra("theme", activity.theme);
            }
            // With pai1 hidden, the image path goes along, plus its width and height from getWH
            // when that returns non-null. Otherwise an empty path and zero size are sent
            // explicitly.
            if (activity.pai1.getVisibility() != View.VISIBLE) {
                intent.putExtra("imgpath", imagePath);  //图片的路径
                int[] wh = activity.getWH(ImageUtils.getSDPath(activity) + activity.currentImageName);
                if (wh != null) {
                    intent.putExtra("imgw", wh[0]);  //宽
                    intent.putExtra("imgh", wh[1]);  //高
                }
            } else {
                intent.putExtra("imgpath", "");  //图片的路径
                intent.putExtra("imgw", 0);  //宽
                intent.putExtra("imgh", 0);  //高
            }
            // other_user_id is added only for a non-null, non-empty useridOther.
            if (activity.useridOther != null && !"".equals(activity.useridOther)) {
                intent.putExtra("other_user_id", activity.useridOther);  //其他的id
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.in_from_right_activity_two,
                    R.anim.out_from_left_activity_two);
        }
    }
}
