/*
 * Callback that receives, in one call, a user's teacher flag, id, nick, avatar, vip and level.
 */
package unnamed;

public interface TeacherInfoCallback {
    public void onResult(boolean isTeacher,int id,String nick,String avatar,int vip,int level);
}
