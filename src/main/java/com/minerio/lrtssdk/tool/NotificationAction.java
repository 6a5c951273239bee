/*
 * Holds four constant action strings under one shared prefix, named for notification exit,
 * play-or-pause and next controls and a music-completion broadcast; sender and receiver must use
 * identical values.
 */
package com.minerio.lrtssdk.tool;

public class NotificationAction {
	
	public static final String NOTIFICATION_EXIT_MUSIC = "com.minerio.ring.notification_exit_music";
	public static final String NOTIFICATION_PLAY_OR_PAUSE_MUSIC = "com.minerio.ring.notification_play_or_pause_music";
	public static final String NOTIFICATION_NEXT_MUSIC = "com.minerio.ring.notification_next_music";
	public static final String MUSIC_IS_COMPLETION = "com.minerio.ring.broadcast_music_is_completion";
}
