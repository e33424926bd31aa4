/*
 * Technical statistics for both sides of a match, every value a String defaulting to "0".
 */
package com.ralrilin.bhty.bean

/**
 * Fields are numbered by stat id, and home and away use the same ids (2 to 9, 17, 21, 22), so each
 * home_value_N pairs with away_value_N; reading one side needs the matching field on the other.
 */
class TechnicaltBean(
    var home_value_2: String = "0",
    var home_value_3: String = "0",
    var home_value_4: String = "0",
    var home_value_5: String = "0",
    var home_value_6: String = "0",
    var home_value_7: String = "0",
    var home_value_8: String = "0",
    var home_value_9: String = "0",
    var home_value_17: String = "0",
    var home_value_21: String = "0",
    var home_value_22: String = "0",
    var away_value_2: String = "0",
    var away_value_3: String = "0",
    var away_value_4: String = "0",
    var away_value_5: String = "0",
    var away_value_6: String = "0",
    var away_value_7: String = "0",
    var away_value_8: String = "0",
    var away_value_9: String = "0",
    var away_value_17: String = "0",
    var away_value_21: String = "0",
    var away_value_22: String = "0"
)
