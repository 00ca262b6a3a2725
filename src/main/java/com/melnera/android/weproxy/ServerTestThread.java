/*
 * Background thread that runs the owning service's testWeProxy with its current serverState, so
 * the server test stays off the calling thread.
 */
package com.melnera.android.weproxy;

final class ServerTestThread extends Thread
{
	final WeService service;

	ServerTestThread(WeService owner, String name)
	{
		super(name);

		service = owner;
	}

	@Override
	public final void run()
	{
		String asMethodName = "onTransact";
		String msg = asMethodName + ", test server availablity run()" + " " + "mWeProxyAvailibity = "
				+ service.serverState;

		service.testWeProxy(service.serverState);
	}
}
