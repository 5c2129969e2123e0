/*
 * Captures the PlanResponse type as a Gson TypeToken for deserialization.
 */
package com.veldara.caller.numbertracker.pro.activity;

import com.google.gson.reflect.TypeToken;
import com.veldara.caller.numbertracker.pro.model.PlanResponse;

final class PlanResponseType extends TypeToken<PlanResponse>{

}
