/*
 * Clears any running animation on the ImageView held by the UserListCallback2 it was built with.
 */
package unnamed;

class UserListAnimationClearRunnable implements Runnable
{
    final UserListCallback2 callback;
    
    UserListAnimationClearRunnable(UserListCallback2 userlistcallback2)
    {
        super();
        callback = userlistcallback2;
    }

    @Override
    public void run()
    {
        callback.imageView.clearAnimation();
    }
}
