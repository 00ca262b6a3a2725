/*
 * Keeps the app hunter and web plus rules in an SQLite table and mirrors each type in a
 * synchronized in-memory list. The single instance is built on the first getInstance call.
 * Construction opens the database, seeds defaults only when the database file did not exist, then
 * fills both lists. saveRules replaces all rows of one type inside a transaction, and loadRules
 * rebuilds the matching list from the table, so callers reload after a successful save.
 */
package com.melnera.android.weproxy.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the app hunter and web plus rules.
 */
class RuleDatabase extends SQLiteOpenHelper
{
	private final static String tag = RuleDatabase.class.getSimpleName();
	
	/** The instance of {@link RuleDatabase}. */
	private static RuleDatabase instance = null;

	private static boolean initialized = true;

	/** The rules for application. */
	private List appRules = Collections.synchronizedList(new ArrayList());

	/** The rules for webpage. */
	private List webRules = Collections.synchronizedList(new ArrayList());
	
	/** The database. */
	private SQLiteDatabase database = null;
	
	/**
	 * The constructor of {@link RuleDatabase}.
	 * @param context The application context.
	 */
	private RuleDatabase(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		boolean isNewDB = false;
		// The file must be checked before getWritableDatabase, because that call creates it and
		// runs onCreate; checking afterwards would never detect a new database.
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		if (!dbFile.exists())
		{
			isNewDB = true;
		}
		this.database = getWritableDatabase();
		if (isNewDB)
		{	
			this.seedAppRules();
			this.seedWebRules();
		}
		// Loading runs on every construction, so the lists always come from the decrypted stored
		// rows, even right after seeding.
		loadRules(ProxyRule.TYPE_APPHUNT);
		loadRules(ProxyRule.TYPE_WEBPLUS);
	}
	
	/**
	 * Get the instance for {@link RuleDatabase}.
	 * @param context The application context.
	 * @return The instance for {@link RuleDatabase}.
	 */
	static synchronized RuleDatabase getInstance(Context context)
	{
		// The context is only used on the first call; later calls return the existing instance
		// whatever context they pass.
		if (instance == null)
		{
			instance = new RuleDatabase(context);
		}
		return instance;
	}
	
	/** The default application rules. */
	private final static String[] emptyStrings = {};
	/** The default web host rules. */
	private final static String[] defaultHosts = {"httpbin.org", "ip.cn"};

	/**
	 * Set the default application rules.
	 */
	private void seedAppRules() 
	{
		// emptyStrings has no elements, so this loop adds nothing and the save below only clears
		// the app hunter rows.
		for (int i = 0; i < emptyStrings.length; i++)
		{
			ProxyRule rule = new ProxyRule(ProxyRule.TYPE_APPHUNT, emptyStrings[i]);
			this.appRules.add(rule);
		}
		
		// On a failed save the in-memory list is cleared, and the constructor's loadRules then
		// refills it from whatever the table holds.
		if (!saveRules(ProxyRule.TYPE_APPHUNT, this.appRules))
		{
			this.appRules.clear();
		}
	}
	
	/**
	 * Set the default web pages rules.
	 */
	private void seedWebRules() 
	{
		for (int i = 0; i < defaultHosts.length; i++)
		{
			ProxyRule rule = new ProxyRule(ProxyRule.TYPE_WEBPLUS, defaultHosts[i]);
			this.webRules.add(rule);
		}
		
		if (!saveRules(ProxyRule.TYPE_WEBPLUS, this.webRules))
		{
			this.webRules.clear();
		}
	}

	/**
	 * Get the application rules list.
	 * @return The application rules list.
	 */
	final List getAppRules()
	{
		return this.appRules;
	}
	
	/**
	 * Load the special rules from database.
	 * @param type The rule type for application or webpage.
	 */
	final void loadRules(int type)
	{
		Cursor cursor = this.database.rawQuery("SELECT * FROM rules WHERE rule_type=?", new String[]{String.valueOf(type)});
		if (cursor != null)
		{
			// Locking the same list that matchRules iterates under keeps a reader from seeing it
			// half cleared or half filled.
			synchronized (ProxyRule.TYPE_WEBPLUS == type ? this.webRules : this.appRules)
			{
			try 
			{
				if (ProxyRule.TYPE_WEBPLUS == type)
				{
					this.webRules.clear();
				}
				else 
				{
					this.appRules.clear();
				}
				while (cursor.moveToNext())
				{
					ProxyRule rule = ProxyRule.fromCursor(cursor);
					// Rows whose keyword cannot be decrypted come back as null and are dropped
					// without notice.
					if (rule != null)
					{
						if (ProxyRule.TYPE_WEBPLUS == type)
						{
							this.webRules.add(rule);
						}
						else 
						{
							this.appRules.add(rule);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally 
			{
				cursor.close();
			}
			}
		}
	}
	
	/**
	 * Save the rules to database.
	 * @param type The rule type for application or webpage.
	 * @param rules The rule for saving to database.
	 * @return The result of save operation.
	 */
	final boolean saveRules(int type, List rules) 
	{
		this.database.beginTransaction();
		// The delete runs inside the transaction, so if an insert throws, endTransaction runs
		// without setTransactionSuccessful and the delete is rolled back with it.
		this.database.delete(TABLE_RULE, RULE_TYPE + "=?", new String[]{String.valueOf(type)});
		try 
		{
			for (Iterator it = rules.iterator(); it.hasNext(); )
			{
				ProxyRule rule = (ProxyRule) it.next();
				this.database.insert(TABLE_RULE, null, rule.toContentValues());
			}
			this.database.setTransactionSuccessful();
			// Returning inside try still runs the finally block, which commits because the
			// transaction was marked successful.
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			this.database.endTransaction();
		}
		
		return false;
	}
	
	/**
	 * Get the web pages rules list.
	 * @return The web pages rules list.
	 */
	final List getWebRules()
	{
		return this.webRules;
	}
	
	/** The database version. */
	private final static int DATABASE_VERSION = 1000; 
	/** The database name. */
	private final static String DATABASE_NAME = "ProxyRules.db"; 
	/** The table name for proxy rules. */
	private final static String TABLE_RULE = "rules";
	
	/** The column name for ID. */
	private final static String _ID = "_id";
	/** The column name for rule type. */
	private final static String RULE_TYPE = "rule_type";
	/** The column name for rule matching. */
	private final static String RULE_MATCHING = "rule_matching";
	/** The column name for rule keyword. */
	private final static String RULE_KEYWORD = "rule_keyword";

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		String tag = RuleDatabase.tag;
		
		String sql = "CREATE TABLE IF NOT EXISTS " 
				+ TABLE_RULE + "(" 
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ RULE_TYPE + " VARCHAR, " 
				+ RULE_MATCHING + " VARCHAR, " 
				+ RULE_KEYWORD + " VARCHAR" 
				+ ")";
		db.execSQL(sql);
		
		onUpgrade(db, DATABASE_VERSION, DATABASE_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		String tag = RuleDatabase.tag;
	}
}
