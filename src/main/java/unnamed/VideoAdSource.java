/*
 * An ad source that never caches, treats no location as video, and always reports itself ready.
 */
package unnamed;

import android.content.Context;

public class VideoAdSource extends AdRequestInfo {
	@Override
	public boolean canCache(int adLocation) {
		// Returns false for every location; the argument is ignored.
		return false;
	}

	@Override
	public String getSourceType() {
		return StringDecoder.decode("");
	}

	@Override
	public void init(Context context, InitCallback complete) {
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean isVideoAd(int adLocation) {
		return false;
	}
}
