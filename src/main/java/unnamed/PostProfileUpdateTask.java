/*
 * Posts a new UpdateProfileEvent on the default EventBus; AvatarUploadCallback schedules it after
 * a successful avatar upload.
 */
package unnamed;

import com.torlavia.client.event.UpdateProfileEvent;

import de.greenrobot.event.EventBus;

class PostProfileUpdateTask implements Runnable {
	final AvatarUploadCallback task;
	PostProfileUpdateTask(AvatarUploadCallback task){
		this.task=task;
	}
	@Override
	public void run() {
		EventBus.getDefault().post(new UpdateProfileEvent());
		
	}
}
