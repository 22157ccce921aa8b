/*
 * Base fragment that reapplies edge-to-edge styling to its host activity whenever it resumes or is
 * shown again, so the system bars follow this fragment's dark-mode choice.
 */
package weather.forecast.base

import androidx.fragment.app.Fragment
import app.core.applyEdgeToEdge
import app.core.isDarkMode

abstract class BaseFragment(contentLayoutId : Int) : Fragment(contentLayoutId) {

    open fun isDarkMode(): Boolean {
        // With no attached activity, this reports light mode by returning false.
        return activity?.let { isDarkMode(it) } ?: false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden){
            activity?.let {
                applyEdgeToEdge(
                    activity = it,
                    dark = isDarkMode()
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            applyEdgeToEdge(
                activity = it,
                dark = isDarkMode()
            )
        }
    }

}
