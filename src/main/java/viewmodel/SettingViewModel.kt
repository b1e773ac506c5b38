package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the title that the settings and theme colour screens show. */
class SettingViewModel : ViewModel() {

    private val title = MutableLiveData<String>()

    fun getTitle(): LiveData<String> = title

    fun setTitle(value: String) {
        title.value = value
    }
}
