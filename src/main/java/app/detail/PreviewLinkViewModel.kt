/*
 * Holds the link preview state that LoadLinkInfoLambda posts for observers to display.
 */
package app.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class PreviewLinkViewModel(application: Application) : AndroidViewModel(application) {

    val linkLiveData: MutableLiveData<DetailUiState> = MutableLiveData<DetailUiState>()
}
