package app.beldelia.tamilvidstatus.activities;

import app.ui.PermissionManager;

/**
 * Both outcomes are ignored, so the storage permission result changes nothing here.
 */
public final class PermissionCallback
		implements PermissionManager.PermissionListener {
	
	
	@Override
	public void onGranted() {
	
	}
	
	
	@Override
	public void onDenied() {
	
	}
}
