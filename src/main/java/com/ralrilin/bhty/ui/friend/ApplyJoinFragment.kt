/*
 * Lets the user send a join request for a circle. The circle id comes from the fragment arguments
 * under key "1", and tapping the bottom bar posts the typed message through the API service.
 */
package com.ralrilin.bhty.ui.friend

import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.applyjoin_fragment.*

class ApplyJoinFragment : BaseFragment() {

    override fun initialize() {
        // The !! throws if the fragment was created without arguments; a missing key gives an
        // empty id rather than null.
        val circleId = arguments!!.getString("1", "")

        setPageTitle("")

        ViewUtils.setClickListener(
            rlBottom
        ) {

            val msg = EtApplyJoin.text.toString()
            Retrofits.getApiService()
                .applyJoinCircle(
                    circleId,
                    msg
                )
                .requestNet({
                    if (it.success == "") {
                        showAlert(it.success)
                        // Finishes the activity returned for this fragment, not only the fragment
                        // itself.
                        ViewUtils.toActivity(this).finish()
                    }

                }, true)

        }
    }



    override fun getLayoutRes(): Int {
        return R.layout.applyjoin_fragment
    }


}
