/*
 * Carries a user icon url and a nickname. The constructor takes the url first, then the nickname.
 */
package com.torlavia.client.event;

/**
 * 关闭用户编辑界面
 * @ClassName: UserEditEvent
 */
public class UserEditEvent {



        public UserEditEvent(String url, String nick) {
            this.userIcon = url;
            this.nickname = nick;
        }

        public String userIcon;
        public String nickname;



}
