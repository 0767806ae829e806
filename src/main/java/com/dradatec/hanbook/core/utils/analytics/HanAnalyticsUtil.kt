/*
 * Wraps Firebase Analytics. logEvent and logNetEvent build a parameter bundle and post an event,
 * setUserProperty and enableAnalytics pass straight through, and the two obtain methods turn
 * elapsed times into string bucket labels.
 */
package com.dradatec.hanbook.core.utils.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object HanAnalyticsUtil{

    /**
     * The same value goes under both CONTENT_TYPE and "ardkey", so the event carries it twice.
     */
    fun logEvent(key:String,value:String){
        val firebaseAnalytics = Firebase.analytics
        val bundle = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.CONTENT_TYPE, value.toString())
            param("ardkey", value.toString())
        }
        firebaseAnalytics.logEvent(key, bundle.bundle)
    }

    /**
     * Both inputs use the same two keys, so when both are non-empty msg, written second, replaces
     * value; when both are empty the event has no parameters. The name is fixed to "misc_network".
     */
    fun logNetEvent(msg:String="",value:String=""){
        val firebaseAnalytics = Firebase.analytics
        val bundle = ParametersBuilder().apply {
            if(value.isNotEmpty()){
                param(FirebaseAnalytics.Param.CONTENT_TYPE, value.toString())
                param("ardkey", value.toString())
            }
            if(msg.isNotEmpty()){
                param(FirebaseAnalytics.Param.CONTENT_TYPE, msg.toString())
                param("ardkey", msg.toString())
            }
        }
        firebaseAnalytics.logEvent("misc_network", bundle.bundle)
    }



    fun setUserProperty(key: String,value:String){
        Firebase.analytics.setUserProperty(key.toString(), value.toString())
    }

    fun enableAnalytics(isOpen: Boolean){
        Firebase.analytics.setAnalyticsCollectionEnabled(isOpen)
    }

    /**
     * Returns the upper bound of the bucket, e.g. 450 falls in 301..500 and gives "500"; above
     * 4000, or negative, gives "4000+".
     */
    fun obtainHanAnalyticData(costTime:Int): String{
        return when (costTime) {
            in 0..300 -> "300"
            in 301..500 -> "500"
            in 501..800 -> "800"
            in 801..1000 -> "1000"
            in 1001..1500 -> "1500"
            in 1501..2000 -> "2000"
            in 2001..3000 -> "3000"
            in 3001..4000 -> "4000"
            else -> "4000+"
        }

    }

    /**
     * Same scheme in 1000 steps: 1000 gives "1000", 1001 gives "2000".
     */
    fun obtainMiscNetworkTime(cost:Long): String{
       return when(cost){
            in 0L ..1000L ->{"1000"}
            in 1001L ..2000L ->{"2000"}
            in 2001L ..3000L ->{"3000"}
            in 3001L ..4000L->{"4000"}
            else ->{"4000+"}
        }

    }

}
