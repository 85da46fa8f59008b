// Stand-in for the mobile framework's open API page: where its data comes from and with which query.
package kd.scmc.msmob.mvccore;

public interface IMobileApiSearch<T> {

    OpenApiDataSource<T> getDatasourceConfig();

    MobileSearchParameter getApiSearchParameters(MobileSearchParameter parameter);
}
