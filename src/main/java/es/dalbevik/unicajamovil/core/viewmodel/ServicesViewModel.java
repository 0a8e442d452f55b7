package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.FileUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.core.directaccess.ResourceMenuItem;
import es.dalbevik.unicajamovil.core.services.model.Banner;
import es.dalbevik.unicajamovil.repository.BannersRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServicesViewModel extends LoadableViewModel {

    private LiveData<List<Banner>> banners;
    private BannersRepository bannersRepository = new BannersRepository();

    public ServicesViewModel(Application app) {
        super(app);
        List<Banner> bannerList = BannersRepository.getBanners(app.getApplicationContext());
        banners = new MutableLiveData<>();
        ((MutableLiveData) banners).setValue(bannerList);
        if(!AppPreferences.getInstance(app.getApplicationContext()).isBannersCacheValid()) {
            BannersRepository.refreshBanners(app.getApplicationContext(), banners);
        }
    }

    public List<ResourceMenuItem> getServices() {
        List<ResourceMenuItem> menuItemList = new ArrayList<>();
        try {
            final String menu = FileUtils.readRawResource(getApplication().getResources(), R.raw.services);
            if(menu != null){
                Gson gson = new Gson();
                menuItemList = gson.fromJson(menu, new TypeToken<ArrayList<ResourceMenuItem>>(){}.getType());
            }
        } catch (IOException e) {
            AppLogger.log("ServicesViewModel", "getData", "IOException");
        }
        return menuItemList;
    }

    public LiveData<List<Banner>> getBanners(){
        return banners;
    }
}
