/*
 * Carries one url string, set by its only constructor.
 */
package com.torlavia.client.event;

/**
 * 图像等编辑好，更新聊天面板
 * @ClassName: UpdateImageEvent
 */
public class UpdateImageEvent {


        public UpdateImageEvent(String url) {
            this.url = url;
        }

        public String url;



}
