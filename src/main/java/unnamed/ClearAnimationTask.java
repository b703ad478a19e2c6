package unnamed;

class ClearAnimationTask implements Runnable {
    
    final Fragment1UserListCallback callback;
    
    ClearAnimationTask(Fragment1UserListCallback cb){
        callback = cb;
    }
    
    @Override
    public void run() {
        callback.loadingIcon.clearAnimation();        
    }
    
}
