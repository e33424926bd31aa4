/*
 * Wraps one shared Gson to serialize objects, parse single objects or lists, and test whether text
 * parses as JSON. The instance getter creates the GsonUtil and the Gson together on first use, so
 * the parsing methods rely on an instance obtained through it.
 */
package com.base.util

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import org.json.JSONException

class GsonUtil
{
	companion object
	{
		private lateinit var gson: Gson
		private var util: GsonUtil? = null

		val instance: GsonUtil
			// Synchronized so that concurrent first calls create only one GsonUtil and one Gson.
			@JvmName("instance") @Synchronized get()
			{
				if (util == null)
				{
					util = GsonUtil()
					gson = Gson()
				}
				return util!!
			}

		fun getInstance(): GsonUtil = instance
	}

	fun toJson(bean: Any?): String
	{
		return if (bean == null)
		{
			""
		} else gson.toJson(bean)
	}

	fun <T> parseJson(jsonData: String, entityType: Class<T>): T
	{
		return gson.fromJson(jsonData, entityType)
	}

	fun <T> parseList(json: String, cls: Class<T>): List<T>
	{
		return JsonParser().parse(json).asJsonArray.map { gson.fromJson(it, cls) }
	}

	fun <T> readJsonArray(array: JsonArray, entityType: Class<T>): List<T>
	{
		val list = ArrayList<T>()
		val size = array.size()
		for (i in 0 until size)
		{
			try
			{
				// An element that fails to parse is skipped, so the list can be shorter than the
				// array.
				list.add(gson.fromJson(array.get(i).toString(), entityType))
			} catch (e1: JsonParseException)
			{
				e1.printStackTrace()
			}

		}
		return list
	}

	fun isJsonData(content: String): Boolean
	{
		return try
		{
			JsonParser().parse(content)
			true
		} catch (p1: JsonParseException)
		{
			false
		}
	}

	fun getGson(): Gson?
	{
		return gson
	}

}
