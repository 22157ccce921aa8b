package app.core

import androidx.annotation.DrawableRes

/** One entry of the share sheet: its icon, its label and what a tap does. */
class ShareSheetItem(@DrawableRes val iconRes: Int, val label: String, val action: ShareAction)
