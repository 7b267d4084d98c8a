// Stand-in for JetpackMvvm's EventLiveData (me.hgj.jetpackmvvm): an observer gets only the values set
// after it registers, while the activity or the fragment's view lives.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    fun observeInActivity(activity: AppCompatActivity, observer: Observer<T>) = observeAfterNow(activity, observer)

    fun observeInFragment(fragment: Fragment, observer: Observer<T>) =
        observeAfterNow(fragment.viewLifecycleOwner, observer)

    private fun observeAfterNow(owner: LifecycleOwner, observer: Observer<T>) {
        val start = version
        observe(owner) { if (version > start) observer.onChanged(it) }
    }
}
