/*
 * Applies each education level option response to the model: failures are logged and leave the
 * list unchanged, and successes replace the model's option list.
 */
package com.dradatec.hanbook.personal.ui.viewmodel

import com.dradatec.hanbook.core.lib.network.Failure
import com.dradatec.hanbook.core.lib.network.HanResponse
import com.dradatec.hanbook.core.lib.network.Success
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.personal.ui.model.UserOption

internal class EduLevelOptionCollector(private val model: UserViewModel) {

    suspend operator fun invoke(response: HanResponse<ArrayList<UserOption>>) {
        if (response is Failure) {
            HanLog.d(
                "UserViewModel",
                response.throwable?.message ?: "get education level option failure"
            )
        }

        if (response is Success) {
            model.eduLevelOptions.apply {
                // Clearing first makes the list hold just the latest response, with no entries
                // kept from earlier ones.
                clear()

                addAll(response.value)
            }
        }
    }
}
