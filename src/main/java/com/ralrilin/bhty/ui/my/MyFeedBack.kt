/*
 * Builds a feedback form with four toggleable label views, a contact field and a content field,
 * and sends them to a feedback endpoint. Each label view's tag holds a Boolean selection state,
 * which is set in initialize before anything reads it. Both refreshState and the submit handler
 * cast these tags, so the tags must be set first. Click handlers flip a tag and repaint all four
 * labels. A successful submit shows the response and closes the page.
 */
package com.ralrilin.bhty.ui.my

import android.text.TextUtils
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.base.util.ToastUtils2
import com.base.util.setClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.my_feed_back.*
import org.jetbrains.anko.textColor

class MyFeedBack : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.my_feed_back
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initialize() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setPageTitle("我的反馈")

        // A type of "isBan" preselects the fourth label instead of the first. When arguments are
        // missing, the nullable equals gives false, so the first label is preselected.
        if (arguments?.getString("type", "").equals("isBan")){

            rvg1.tag = false
            rvg4.tag = true
        }else{
            rvg1.tag = true
            rvg4.tag = false

        }
        // Only setup runs inside this try. An exception here is printed and swallowed, and any
        // listeners after the failing line stay unset. Exceptions thrown later inside click
        // lambdas are not caught here.
        try {
            rvg1.setClick {
                rvg1.tag = !(rvg1.tag as Boolean)
                refreshState()
            }
            rvg2.tag = false
            rvg2.setClick {
                rvg2.tag = !(rvg2.tag as Boolean)
                refreshState()
            }
            rvg3.tag = false
            rvg3.setClick {
                rvg3.tag = !(rvg3.tag as Boolean)
                refreshState()
            }

            rvg4.setClick {
                rvg4.tag = !(rvg4.tag as Boolean)
                refreshState()
            }
            // This paints the preset selection once, before any click.
            refreshState()

            rvgPost.setClick {
                val content = edtContent.text.toString()
                val chat = edtChat.text.toString()

                // The contact is checked before the content, so a form with both fields bad only
                // reports the contact error.
                if (!CommonMethods.isValidContact(chat)) {
                    ToastUtils2.showToastString("请输入有效的联系方式")

                    return@setClick
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.showToastString("反馈内容不能为空")

                    return@setClick
                }
                // Each selected label adds its name plus a comma. For example, with the first and
                // third selected, this gives "A,C,", and the trailing comma is trimmed to "A,C"
                // when sent.
                var labels: String = ""
                if (rvg1.tag as Boolean) {
                    labels += "功能建议,"
                }
                if (rvg2.tag as Boolean) {
                    labels += "性能问题,"
                }
                if (rvg3.tag as Boolean) {
                    labels += "其他,"
                }
                if (rvg4.tag as Boolean) {
                    labels += "封禁申诉,"
                }

                // This check also guarantees labels is non-empty, so the substring end index below
                // never goes negative.
                if (TextUtils.isEmpty(labels)) {
                    ToastUtils2.showToastString("请选择一个标签")

                    return@setClick
                }

                requestNet(
                    Retrofits.getApiService().feedbackAdd(
                        content,
                        labels.substring(0, labels.length - 1),
                        chat
                    ), {
                        showAlert(it)
                        onBackPressed()
                    },
                    showLoading = true
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Each label's tag holds its selected state; selected labels are drawn inverted.
    private fun refreshState() {
        // All four labels are reset to white-on-red first, so a label that was just deselected
        // loses its red fill before the selected ones are repainted.
        rvg1.run {
            delegate.backgroundColor = getColorInt(R.color.white)
            textColor = getColorInt(R.color.red)
        }
        rvg2.run {
            delegate.backgroundColor = getColorInt(R.color.white)
            textColor = getColorInt(R.color.red)
        }
        rvg3.run {
            delegate.backgroundColor = getColorInt(R.color.white)
            textColor = getColorInt(R.color.red)
        }
        rvg4.run {
            delegate.backgroundColor = getColorInt(R.color.white)
            textColor = getColorInt(R.color.red)
        }

        if (rvg1.tag as Boolean) {
            rvg1.delegate.backgroundColor = getColorInt(R.color.red)
            rvg1.textColor = getColorInt(R.color.white)
        }
        if (rvg2.tag as Boolean) {
            rvg2.delegate.backgroundColor = getColorInt(R.color.red)
            rvg2.textColor = getColorInt(R.color.white)
        }
        if (rvg3.tag as Boolean) {
            rvg3.delegate.backgroundColor = getColorInt(R.color.red)
            rvg3.textColor = getColorInt(R.color.white)
        }
        if (rvg4.tag as Boolean) {
            rvg4.delegate.backgroundColor = getColorInt(R.color.red)
            rvg4.textColor = getColorInt(R.color.white)
        }
    }




}
