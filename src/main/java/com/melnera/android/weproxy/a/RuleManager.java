/*
 * Decides whether a url goes through the proxy. https urls never do, and neither do urls ending in
 * a listed static-file suffix. Any other url does when a web plus rule matches it or, failing
 * that, an app hunter rule. The suffix list lives in memory and is persisted in ProxySettings as
 * one ;-separated string, where "empty" means an explicitly empty list. The singleton's first
 * getInstance initialises the settings, loads the suffixes and creates RuleDatabase, whose rules
 * the setters replace and reload.
 */
package com.melnera.android.weproxy.a;

import android.content.Context;
import android.net.Uri;

import com.melnera.android.utilities.ProxySettings;
import com.melnera.string.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * RuleManager decides which urls go through the proxy.
 * 
 * Urls ending with one of the stored file suffixes (separated by ; in the
 * settings) are never proxied; other http urls are matched against the web
 * plus rules and the app hunter rules.
 */
public class RuleManager
{
	private final static String tag = RuleManager.class.getSimpleName();
	
	/** The factory instance for {@link RuleManager}. */
	private static RuleManager instance = null;

	/**
	 * File suffixes of urls that are never proxied.
	 */
	protected List rules;

	private Context context;

	private RuleManager(Context context)
	{
		this.rules = new ArrayList();
		this.context = context;
	}

	/**
	 * Get instance for {@link RuleManager}.
	 * 
	 * @return Instance for {@link RuleManager}.
	 */
	public synchronized static RuleManager getInstance(Context context)
	{
		// Initialisation runs once under the class lock, and ProxySettings must be initialised
		// before loadStaticSuffixes reads from it.
		if (instance == null)
		{
			instance = new RuleManager(context);
			ProxySettings.getInstance().init(context);
			instance.loadStaticSuffixes();
			RuleDatabase.getInstance(context);
		}
		return instance;
	}
	
	
	protected static final String[] staticSuffixes = new String[]{".png", ".jpg", ".gif", ".webp", ".css", ".js", ".json", ".ico",".woff",".svg"};

	/**
	 * Load the static stream file types.
	 */
	private void loadStaticSuffixes()
	{
		// There are three cases. No stored value installs and stores the defaults, and "empty"
		// leaves the list empty. Anything else is split on ";", so ".png;.css;" yields .png and
		// .css, because split drops trailing empty strings.
		String sfl = ProxySettings.getInstance().getClientSfl();
		if (sfl == null)
		{
			loadDefaultRules();
		} else
		{
			if (!sfl.equals("empty"))
			{
				String rules[] = sfl.split(";");
				// A stored empty string splits into one empty element and is treated like a
				// missing value, restoring the defaults.
				if (rules.length == 0 || (rules.length == 1 && rules[0].equals("")))
				{
					loadDefaultRules();
				} else
				{
					synchronized (this.rules)
					{
						for (String rule : rules)
						{
							this.rules.add(rule);
						} 
					}
				}
			}
		}
	}

	/**
	 * Replace the suffixes with the defaults and store them in the settings.
	 */
	private void loadDefaultRules()
	{
		synchronized (this.rules)
		{
			this.rules.clear();
			for (String suffix : staticSuffixes)
			{
				this.rules.add(suffix);
			}
		}

		StringBuilder sb = new StringBuilder();
		for (String suffix : staticSuffixes)
		{
			sb.append(suffix).append(";");
		}
		ProxySettings.getInstance().setClientSfl(sb.toString());
	}

	private void replaceRules(int _type, ArrayList _list)
	{
		if (_list == null)
		{
			throw new IllegalArgumentException("ProxyRuleList could not be null!");
		}
		// The list is only reloaded after a successful save; on failure the previous rows and
		// in-memory list stay in place.
		if (RuleDatabase.getInstance(this.context).saveRules(_type, _list))
		{
			RuleDatabase.getInstance(this.context).loadRules(_type);
		}
	}
	
	private boolean matchRules(int _type, String _url)
	{
		boolean _result = false;
		switch (_type)
		{
			case ProxyRule.TYPE_APPHUNT:
				String tag = RuleManager.tag;
				String msg = "apphunter matchUrl url=" + _url;
				// Iteration holds the list's own lock, the same one loadRules takes, so a
				// concurrent reload cannot change the list mid-scan.
				List _appRules = RuleDatabase.getInstance(this.context).getAppRules();
				synchronized (_appRules) {
				for (Iterator it = _appRules.iterator(); it.hasNext(); ) {
					ProxyRule _rule = (ProxyRule)it.next();
					if (_rule.matches(_url))
					{
						String tag_out = RuleManager.tag;
						String msg_out = "apphunter matchUrl true url=" + _url + " rule = " + _rule;
						_result = true;
						break;
					}
				}
				}
				break;
			case ProxyRule.TYPE_WEBPLUS:
				String tag2 = RuleManager.tag;
				String msg2 = "webplus matchUrl =" + _url;
				List _webRules = RuleDatabase.getInstance(this.context).getWebRules();
				synchronized (_webRules) {
				for (Iterator it = _webRules.iterator(); it.hasNext(); ) {
					ProxyRule _rule = (ProxyRule)it.next();
					if (_rule.matches(_url))
					{
						String tag_out = RuleManager.tag;
						String msg_out = "webplus matchUrl true url=" + _url + " rule = " + _rule;
						_result = true;
						break;
					}
				}
				}
				break;
		}
		
		return _result;
	}
	
	private boolean endsWithSuffix(String _path)
	{
		boolean _result = false;
		// Only the url is lower-cased, so a suffix must be stored in lower case to match. The
		// whole url is tested, so "a.png?x=1" does not end with ".png".
		_path = _path.toLowerCase();

		synchronized (this.rules)
		{
			int size = this.rules.size();
			for (int i = 0; i < size; i++)
			{
				String suffix = (String) this.rules.get(i);
				// Empty suffixes are skipped, since every string ends with an empty string and one
				// would otherwise match every url.
				if ((StringUtils.isNotEmpty(suffix)) && (_path.endsWith(suffix)))
				{
					_result = true;
					break;
				}
			}
		}
		return _result;
	}
	

	public final void setApphunterRules(ArrayList _list)
	{
		ArrayList _rules = new ArrayList();
		int size = _list.size();
		for (int i = 0; i < size; i++)
		{
			// Each string becomes a rule whose leading "||" or "|" picks the matching mode; a
			// non-String element throws ClassCastException before anything is saved.
			_rules.add(new ProxyRule(ProxyRule.TYPE_APPHUNT, (String) _list.get(i)));
		}
		replaceRules(ProxyRule.TYPE_APPHUNT, _rules);
	}

	public final void setWebplusRules(ArrayList _list)
	{
		ArrayList _rules = new ArrayList();
		int size = _list.size();
		for (int i = 0; i < size; i++)
		{
			_rules.add(new ProxyRule(ProxyRule.TYPE_WEBPLUS, (String) _list.get(i)));
		}
		replaceRules(ProxyRule.TYPE_WEBPLUS, _rules);
	}

	/**
	 * Replace the suffixes and store them; an empty list is stored as "empty".
	 */
	public final void replaceRuleStrings(List _sfl)
	{
		synchronized (this.rules)
		{
			this.rules.clear();
			this.rules.addAll(_sfl);
		}
		StringBuilder sb = new StringBuilder();
		// Storing "empty" rather than an empty string keeps loadStaticSuffixes from treating the
		// value as missing and restoring the defaults at the next start.
		if (_sfl.size() == 0)
		{
			sb.append("empty");
		} else
		{
			for (String sfl : (List<String>) _sfl)
			{
				sb.append(sfl).append(";");
			}
		}
		ProxySettings.getInstance().setClientSfl(sb.toString());
	}
	
	/**
	 * @return true if the url should go through the proxy
	 */
	public final boolean matchesUrl(String _url)
	{
		boolean _result = false;
		String scheme = Uri.parse(_url).getScheme();
		// Only the exact scheme "https" short-circuits; an http url, or one with no scheme, goes
		// on to the suffix and rule checks.
		if ("https".equals(scheme))
		{
			String tag = RuleManager.tag;
		} 
		else 
		{
			if (endsWithSuffix(_url))
			{
				String tag = RuleManager.tag;
			} 
			else 
			{
				String tag = RuleManager.tag;
				// Web plus rules are tried first, and || stops at the first true, so app hunter
				// rules are only scanned when no web plus rule matched.
				_result = matchRules(ProxyRule.TYPE_WEBPLUS, _url) || matchRules(ProxyRule.TYPE_APPHUNT, _url);
			}
		}
		return _result;
	}
}
