package com.net.tech.kaikaiba.domain;

/**
 * @ClassName: VideoEntity
 * @Description: 视频实体类 
 */
public class VideoEntity {
	
	/**
	 * Plain public-field holder; no field is validated.
	 */
	public String title;//视频标题
	public String filePath;//视频路径
	public int size;//视频大小
	public int duration;//播放时间
	public int ID;
	
}
