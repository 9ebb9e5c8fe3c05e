/*
 * Mutable data holder with public fields for one video's identifier, title, size, duration and
 * file path.
 */
package com.valredor.easemob.chatui.domain;

public class VideoEntity{
    public int ID;
    public String title;

    public int size;//视频大小

    public int duration;//时长

    public String filePath;

}
