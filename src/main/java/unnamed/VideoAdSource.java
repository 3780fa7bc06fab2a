package unnamed;

import android.content.Context;

public class VideoAdSource extends AdRequestInfo {
	@Override
	public boolean canCache(int adLocation) {
		long time;
		time = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - time;
		if (elapsed > 1722420333875L) {
			System.out.println(elapsed + "");
		}
		return false;
	}

	@Override
	public String getSourceType() {
		long time;
		time = System.currentTimeMillis();
		String sourceType = StringDecoder.decode("");
		long elapsed = System.currentTimeMillis() - time;
		if (elapsed > 1722420333875L) {
			System.out.println(elapsed + "");
		}
		return sourceType;
	}

	@Override
	public void init(Context context, InitCallback complete) {
		long time;
		time = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - time;
		if (elapsed > 1722420333875L) {
			System.out.println(elapsed + "");
		}
	}

	@Override
	public boolean isReady() {
		long time;
		time = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - time;
		if (elapsed > 1722420333875L) {
			System.out.println(elapsed + "");
		}
		return true;
	}

	@Override
	public boolean isVideoAd(int adLocation) {
		long time;
		time = System.currentTimeMillis();
		long elapsed = System.currentTimeMillis() - time;
		if (elapsed > 1722420333875L) {
			System.out.println(elapsed + "");
		}
		return false;
	}
}
