/*
 * Dispatches binder transaction codes from clients onto the owning WeService. Code 1 stores the
 * client configuration, loads the ad rules and injected script, and starts the proxy server. Code
 * 5 resets the test state and requests a server test, code 6 stores two values, and code 9
 * requests a ping through RuleManager. The port returned at init is kept in bindCount and gates
 * later server tests. Unknown codes return false.
 */
package com.melnera.android.weproxy;

import android.os.Binder;
import android.os.Parcel;

import java.io.File;

/**
 * Binder through which clients configure and drive {@link WeService}.
 */
final class WeServiceStub extends Binder
{
	private static final int INIT_CONFIGURATION = 1;
	private static final int SERVER_TEST = 5;
	private static final int UPDATE_NET_PROXY = 6;
	private static final int PING_APP_HUNTER = 9;

	final WeService service;

	WeServiceStub(WeService owner)
	{
		service = owner;
	}

	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	{
		String msg;

		switch (code)
		{
			case INIT_CONFIGURATION:
			{
				// The strings must be read in exactly the order the client wrote them, because the
				// Parcel carries no field names and any reordering shifts every value.
				service.wuid = data.readString();
				service.pingHost = data.readString();
				service.cid = data.readString();
				service.deviceId = data.readString();
				service.region = data.readString();
				service.brand = data.readString();
				service.version = data.readString();
				service.remoteCallback = data.readStrongBinder();

				String filesPath = service.getFilesDir().getAbsolutePath();
				String downloadAdRulePath = filesPath + File.separator + "df";
				String defaultAdRulePath = filesPath + File.separator + "ar";

				service.createDataDb(downloadAdRulePath);

				// The "ar" rule file takes precedence when it exists
				if ((new File(defaultAdRulePath)).exists())
				{
					downloadAdRulePath = defaultAdRulePath;
				}

				msg = "downloadAdRulePath: " + downloadAdRulePath;

				msg = "[Adblock] initADRules AD block init from download path = " + downloadAdRulePath;

				service.initADRules(downloadAdRulePath, "none");

				service.loadInjectJs();

				// A result of -1 marks a failed start. It is still written back to the caller and
				// stored in bindCount, but serverState is left unchanged.
				int port = service.startProxyServer();

				service.bindCount = port;
				reply.writeInt(service.bindCount);

				if (port != -1)
				{
					service.serverState = 1;
				}

				return true;
			}

			case SERVER_TEST:
			{
				service.resetTestState(data.readInt());
				// bindCount holds the port from init, so after a -1 start it is not positive and
				// the test request is skipped.
				if (service.bindCount > 0)
				{
					service.requestTestServer();
				}
				else
				{
					msg = "WEState, onTransact(), SERVERTEST skipped, as port: " + service.bindCount;
				}

				return true;
			}

			case UPDATE_NET_PROXY:
			{
				service.userAgent = data.readString();
				service.connectionCount = data.readInt();
				msg = "onTransact(), " + "mHttpProxyHost = " + service.userAgent + " " + "mHttpProxyPort = "
						+ service.connectionCount;

				return true;
			}

			case PING_APP_HUNTER:
			{
				RuleManager.getInstance().requestPing3(new WeService.WeakOperationPingListener(service));

				return true;
			}
		}

		return false;
	}
}
