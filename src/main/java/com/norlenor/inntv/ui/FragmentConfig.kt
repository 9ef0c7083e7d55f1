/*
 * Runs a settings screen whose edit fields and option labels are bound to a Config held in the
 * data binding, with one shared click listener handling every view. onActivityCreated loads the
 * config from FragmentConfigVm, sets the save location to internal storage, and gives the view
 * model callbacks to rebind the config, close the loading indicator or report a bind result.
 * Saving checks the service address before handing the config to the view model. The bind result
 * opens a FragmentDialogHint, and confirming the restart message there starts another screen and
 * finishes the current activity.
 */
package com.norlenor.inntv.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.norlenor.inntv.R
import com.norlenor.inntv.database.DataIO
import com.norlenor.inntv.database.Folder
import com.norlenor.inntv.databinding.FragmentConfigBinding
import com.norlenor.inntv.model.Config
import com.norlenor.inntv.model.HotelInfo
import com.norlenor.inntv.utils.ToastStyle
import com.dornero.frameworktv.util.AppInvestigate

class FragmentConfig : IFragment<FragmentConfigBinding, FragmentConfigVm>() {
    /**
     * Created on the first bind result and reused afterwards, so its actionEvent is attached only
     * once.
     */
    var fragmentDialogHint: FragmentDialogHint? = null
    companion object {
        fun newInstance(): FragmentConfig = FragmentConfig()
    }

    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each field group is registered through addViews. The textConfig label gets the listener
        // directly instead of being put in a group.
        val view = inflater.inflate(R.layout.fragment_config, container, false);
        addViews(mutableListOf<EditText>(
            view.findViewById(R.id.editService),
            view.findViewById(R.id.editServiceName)
        ))
        addViews(mutableListOf<EditText>(
            view.findViewById(R.id.editRoomNumber),
            view.findViewById(R.id.editResourceVersion)))
        addViews(mutableListOf<TextView>(
            view.findViewById(R.id.textData),
            view.findViewById(R.id.textSdcard)))
        val clickView = mutableListOf<TextView>(
            view.findViewById(R.id.textSave),
            view.findViewById(R.id.textEmptyResources),
            view.findViewById(R.id.textSystemSet),
            view.findViewById(R.id.textAllApp))
        val listener = initClickListener()
        view.findViewById<TextView>(R.id.textConfig)
            .setOnClickListener(listener)
        addViews(clickView)
        // Runs after every addViews call, so each registered group, including the click-only
        // labels, receives the same listener.
        views?.forEach { viewGroup->
            viewGroup.forEach {
                it.setOnClickListener(listener) } }
        return view
    }

    private fun initClickListener(): View.OnClickListener = object :View.OnClickListener{
        override fun onClick(v: View?) {
            // Dispatches on the view id; a null view or an unlisted id does nothing.
            when(v?.id) {
                R.id.textConfig->startActivity(Intent(Settings.ACTION_SETTINGS))
                R.id.editService, R.id.editServiceName,
                R.id.editRoomNumber, R.id.editResourceVersion->{
                    // The edit fields are made focusable only when clicked. The cursor is then put
                    // after the existing text and the soft keyboard is requested for that field.
                    v.isFocusable = true
                    v.isFocusableInTouchMode = true
                    v.requestFocus()
                    v.isActivated = true
                    (v as EditText).setSelection(v.text.length)
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(v,0)
                }
                // The two storage labels work as a radio pair: one is selected and the other
                // cleared. saveLocation becomes the base directory, then the resources folder,
                // then a trailing slash; for example, base /a/files gives /a/files/<resources>/.
                R.id.textData->{//主存储
                    binding.textData.isSelected = true
                    binding.textSdcard.isSelected = false
                    binding.config?.saveLocation = String.format(
                        "%s/%s/",
                        this@FragmentConfig.context?.filesDir?.absolutePath,
                        Folder.resources)
                }
                // Same as the branch above, but rooted at the app-specific external files
                // directory.
                R.id.textSdcard->{//TF存储
                    binding.textData.isSelected = false
                    binding.textSdcard.isSelected = true
                    binding.config?.saveLocation = String.format(
                        "%s/%s/",
                        this@FragmentConfig.context?.getExternalFilesDir(null)?.absolutePath,
                        Folder.resources)
                }
                R.id.textSave->{
                    displayLoading()
                    binding.config?.service?.let {
                        if (!it.startsWith("http") && !it.startsWith("HTTP")) {
                            ToastStyle.makeText(context, R.string.serverAddressIsIncorrect,Toast.LENGTH_SHORT).show()
                            hideLoading()
                        } else {
                            viewModel?.pushConfig(this@FragmentConfig, binding.config!!) }
                    } ?: hideLoading()
                }
                // The Config and HotelInfo templates are read before DataIO is cleared and written
                // back afterwards, so these two survive the wipe. Clearing first would lose them.
                R.id.textEmptyResources->{
                    val config:Config =  DataIO.readTemplate(context,Config::class.java)
                    val hotelInfo:HotelInfo =  DataIO.readTemplate(context,HotelInfo::class.java)
                    DataIO.clear(context)
                    DataIO.writeTemplate(context,config)
                    DataIO.writeTemplate(context,hotelInfo)
                    ToastStyle.makeText(context, R.string.emptyResourcesComplete,Toast.LENGTH_SHORT).show()
                }
                R.id.textSystemSet->{
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                R.id.textAllApp->{
                    // Only opens the target when it is installed, through the three-argument
                    // startActivity overload below.
                    context?.let { startActivity(it, "com.iptv.myappmanager", "com.iptv.myappmanager.main.AppMainActivity") }
                }
            }
        } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)
            .get(FragmentConfigVm::class.java)
        // Lets the view model push a new config into the binding, open the hint dialog with its
        // result text, and close the loading indicator.
        viewModel?.viewport = object:FragmentConfigVm.ConfigView{
            override fun configBind(config: Config?) {
                binding.config = config
            }

            override fun bindFinish(hint: String?) {
                initHintDialog(hint)
            }

            override fun closeLoading() {
                hideLoading()
            } }
        // The save location of the pulled config is reset to internal storage here, which matches
        // textData being preselected just below.
        binding.config = viewModel?.pullConfig(this);
        binding.config?.saveLocation = String.format(
            "%s/%s/",
            context?.filesDir?.absolutePath,
            Folder.resources)
        binding.textData.isSelected = true
        // The external option is hidden when there is no external files directory.
        binding.textSdcard.visibility = if (context?.getExternalFilesDir(null)?.absolutePath == null) View.GONE else View.VISIBLE
    }

    /**
     * The cancel label comes from the cancel string and is passed to display. Confirm restarts
     * only when the tag on the confirm view equals the bindSuccessfullyRestartNow string;
     * FragmentDialogHint stores the hint text in that tag, so any other hint simply closes the
     * dialog. A null hint shows nothing.
     */
    private fun initHintDialog(hint:String?) {
        val actionStr = resources.getString(R.string.cancel)
        if (fragmentDialogHint == null) {
            fragmentDialogHint = FragmentDialogHint.newInstance()
            fragmentDialogHint?.actionEvent = object :FragmentDialogHint.ActionEvent{
                override fun onEvent(view: View) {
                    when(view.id) {
                        R.id.textCancel->{ fragmentDialogHint?.dismiss() }
                        R.id.textConfirm->{
                        if(getString(R.string.bindSuccessfullyRestartNow)==view.tag){
                            fragmentDialogHint?.dismiss()
                            startActivity() }
                        else {
                            fragmentDialogHint?.dismiss(); }
                        }
                    } } }
        }
        if (hint != null) fragmentDialogHint?.display(this, hint, actionStr) }

    /**
     * Sends an implicit intent whose action names a host activity, with FragmentAd's class name in
     * the fragment extra. It then finishes the current activity so this screen does not stay
     * behind it.
     */
    private fun startActivity() {
        val intent = Intent("com.dornero.frameworktv.shell.ActivityFragmentJacket")
        intent.putExtra("fragment", "com.norlenor.inntv.ui.FragmentAd")
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Tries an ACTION_SEARCH intent limited to the package, and adds an explicit class when
     * activity is non-empty. If no activity matches, it falls back to the package's launch intent.
     * Nothing happens when the app is not installed or packageName is empty.
     */
    private fun startActivity(context:Context, packageName:String?, activity:String?) {
        if (AppInvestigate.appIsInstalled(context, packageName)) {
            val intent = Intent()
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    intent.action = Intent.ACTION_SEARCH
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setPackage(packageName)
                    if (activity != null && activity.isNotEmpty()) {
                        intent.setClassName(packageName, activity)
                    }
                    context.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                context.startActivity(context.packageManager?.getLaunchIntentForPackage(packageName))
            }
        }
    }
}
