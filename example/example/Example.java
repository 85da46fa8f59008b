// The host's part: loads example/data.json into the stand-ins, opens a form by id (further arguments key=value are
// custom parameters, whole numbers as Long) and prints what the view shows.
package example;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.FormView;
import kd.bos.host.Host;

public class Example {

    public static void main(String[] args) {
        Host.load("example/data.json");
        Map<String, Object> params = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            params.put(pair[0], pair[1].matches("-?\\d+") ? (Object) Long.valueOf(pair[1]) : pair[1]);
        }
        print(FormView.open(args[0], params));
    }

    private static void print(FormView view) {
        System.out.println("form: " + view.getFormShowParameter().getFormId() + " " + view.getFormShowParameter().getCustomParams());
        System.out.println("values: " + view.getModel().getDataEntity());
        System.out.println("shown (true) and hidden (false): " + view.visible);
        System.out.println("enabled: " + view.enabled);
        System.out.println("styles and titles: " + view.metadata);
        System.out.println("notifications: " + view.notifications);
        System.out.println("confirms: " + view.confirms);
        view.shown.forEach(form -> System.out.println("form shown: " + form.getFormShowParameter().getFormId() + " " + form.getFormShowParameter().getCustomParams()));
    }
}
