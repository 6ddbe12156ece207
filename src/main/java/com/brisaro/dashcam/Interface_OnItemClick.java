/*
 * Callback that reports the position of a tapped video item.
 */
package com.brisaro.dashcam;

public interface Interface_OnItemClick {
	void onVideoClick(int position);
}
